/*
 * Observer that serves two fragments, chosen by kind. With kind 0 it takes a new event list for
 * the home fragment, computes a Myers diff against the adapter's current items, and replaces those
 * items. It then sends insert, remove, move and change notifications through a batching callback.
 * With any other kind it takes a Sun value for the salat fragment, writes sunrise and sunset as
 * HH:mm text, passes both times to the sun view and animates the view to the current time of day.
 * The owner must be a Home for kind 0 and a Salat otherwise, or the casts fail.
 */
package app.quran.ui;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import diff.DiffUtil;

import app.listeners.HomeAdapter;
import com.renralin.namozvaqti.databinding.FragmentSalatBinding;
import diff.DiffCalculator;
import time.TimeOfDay;

import com.renralin.namozvaqti.model.Sun;
import com.renralin.namozvaqti.screen.layout.Home;
import com.renralin.namozvaqti.screen.layout.Salat;
import com.renralin.namozvaqti.views.sun.SunriseSunsetView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleObserver implements Observer
{
    public final Object owner;
    public final int kind;

    public ScheduleObserver(Fragment owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object arg)
    {
        switch (kind)
        {
            case 0: {
                // events is the new side of the diff; adapter.items still holds what is on screen
                // and is the old side.
                Home home = (Home) owner;
                ArrayList events = (ArrayList) arg;
                HomeAdapter adapter = home.getAdapter();
                DiffCalculator callback = new DiffCalculator(adapter.items, events);

                // Myers diff between the current and the new events
                int oldSize = callback.getOldListSize();
                int newSize = callback.getNewListSize();
                ArrayList snakes = new ArrayList<>();
                ArrayList stack = new ArrayList<>();
                stack.add(new DiffUtil.Range(0, oldSize, 0, newSize));
                // A diagonal k is stored at index max + k. With 3 old and 5 new items, max is 10
                // and each array holds 20 entries, enough room for the diagonals the search below
                // touches.
                int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
                int size = max * 2;
                int[] forward = new int[size];
                int[] backward = new int[size];
                // Ranges whose sub-problem turns out empty are parked here and reused as left
                // halves, saving allocations.
                ArrayList rangePool = new ArrayList<>();
                // Each popped range is an unsolved box of old positions [a, b) and new positions
                // [c, d); it is split around its middle snake until no box is left.
                while (!stack.isEmpty())
                {
                    DiffUtil.Range range = (DiffUtil.Range) stack.remove(stack.size() - 1);
                    int oldStart = range.a;
                    int oldEnd = range.b;
                    int newStart = range.c;
                    int newEnd = range.d;
                    int oldLength = oldEnd - oldStart;
                    int newLength = newEnd - newStart;
                    DiffUtil.Snake snake;
                    findSnake:
                    {
                        // A box with no old or no new items has no snake: it is pure insertion or
                        // removal and is dropped.
                        if (oldLength >= 1 && newLength >= 1)
                        {
                            // The backward search runs on diagonal k + delta. With 4 old and 2 new
                            // items delta is 2, and its parity decides which pass tests for
                            // overlap: forward when odd, backward when even.
                            int delta = oldLength - newLength;
                            // stepLimit is half the worst-case edit count, rounded up: 4 old and 2
                            // new items give (6 + 1) / 2 = 3 rounds.
                            int stepLimit = (oldLength + newLength + 1) / 2;
                            int fillStart = max - stepLimit - 1;
                            int fillEnd = max + stepLimit + 1;
                            // Only the band the search can touch is reset: forward starts every
                            // diagonal at x 0, and backward starts at x oldLength, the box's far
                            // corner.
                            Arrays.fill(forward, fillStart, fillEnd, 0);
                            Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                            boolean checkInForward = delta % 2 != 0;
                            for (int step = 0; step <= stepLimit; step++)
                            {
                                int negStep = -step;
                                // Forward pass: on diagonal k the path extends from whichever
                                // neighbor reached further. The lower edge can only come from k +
                                // 1, an insertion that keeps x, and the upper edge only from k -
                                // 1, a removal that adds one to x.
                                for (int k = negStep; k <= step; k += 2)
                                {
                                    int x;
                                    boolean removal;
                                    if (k != negStep)
                                    {
                                        if (k != step)
                                        {
                                            int index = max + k;
                                            if (forward[index - 1] < forward[index + 1])
                                            {
                                                x = forward[max + k + 1];
                                                removal = false;
                                            }
                                            else
                                            {
                                                x = forward[max + k - 1] + 1;
                                                removal = true;
                                            }
                                        }
                                        else
                                        {
                                            x = forward[max + k - 1] + 1;
                                            removal = true;
                                        }
                                    }
                                    else
                                    {
                                        x = forward[max + k + 1];
                                        removal = false;
                                    }
                                    int y = x - k;
                                    // Slide along the diagonal while the items match, since
                                    // matched pairs cost no edit.
                                    for (; x < oldLength && y < newLength && callback.areItemsTheSame(oldStart + x, newStart + y); x++, y++) {}
                                    int pos = max + k;
                                    forward[pos] = x;
                                    // Overlap is only tested on diagonals the backward pass
                                    // reached in the previous round. Once forward x reaches
                                    // backward x, the middle snake runs from the backward x to the
                                    // forward x on this diagonal.
                                    if (checkInForward && k >= delta - step + 1 && k <= delta + step - 1
                                            && forward[pos] >= backward[pos])
                                    {
                                        snake = new DiffUtil.Snake();
                                        // Snake start y follows from y = x - k. c holds the
                                        // matched length, d whether the edge taken was a removal,
                                        // and e is false for a forward find.
                                        snake.b = (snake.a = backward[pos]) - k;
                                        snake.c = forward[pos] - backward[pos];
                                        snake.d = removal;
                                        snake.e = false;
                                        break findSnake;
                                    }
                                }
                                // Backward pass mirrors the forward one from the box's far corner,
                                // working on diagonal k + delta with decreasing x; a removal here
                                // subtracts one from x.
                                for (int k = negStep; k <= step; k += 2)
                                {
                                    int backwardK = k + delta;
                                    int x;
                                    boolean removal;
                                    if (backwardK != step + delta)
                                    {
                                        if (backwardK != negStep + delta)
                                        {
                                            int index = max + backwardK;
                                            if (backward[index - 1] < backward[index + 1])
                                            {
                                                x = backward[max + backwardK - 1];
                                                removal = false;
                                            }
                                            else
                                            {
                                                x = backward[max + backwardK + 1] - 1;
                                                removal = true;
                                            }
                                        }
                                        else
                                        {
                                            x = backward[max + backwardK + 1] - 1;
                                            removal = true;
                                        }
                                    }
                                    else
                                    {
                                        x = backward[max + backwardK - 1];
                                        removal = false;
                                    }
                                    int y = x - backwardK;
                                    // Matching walks back over the items just before x and y, the
                                    // reverse of the forward slide.
                                    for (; x > 0 && y > 0 && callback.areItemsTheSame(oldStart + x - 1, newStart + y - 1); x--, y--) {}
                                    int pos = max + backwardK;
                                    backward[pos] = x;
                                    // With even delta the overlap check happens here, within the
                                    // current round's backward diagonals; e set to true records
                                    // that the snake came from the backward pass.
                                    if (!checkInForward && backwardK >= negStep && backwardK <= step
                                            && forward[pos] >= backward[pos])
                                    {
                                        snake = new DiffUtil.Snake();
                                        snake.b = (snake.a = backward[pos]) - backwardK;
                                        snake.c = forward[pos] - backward[pos];
                                        snake.d = removal;
                                        snake.e = true;
                                        break findSnake;
                                    }
                                }
                            }
                            // Consistent comparisons make the two passes meet within stepLimit
                            // rounds, so leaving the loop means they never met.
                            throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                        }
                        snake = null;
                    }
                    if (snake != null)
                    {
                        // Zero-length snakes still split the box but are not kept for dispatch.
                        if (snake.c > 0)
                        {
                            snakes.add(snake);
                        }
                        // Shift the snake from box-relative to whole-list coordinates before it
                        // bounds the halves.
                        snake.a += range.a;
                        snake.b += range.c;
                        DiffUtil.Range left;
                        if (rangePool.isEmpty())
                        {
                            left = new DiffUtil.Range();
                        }
                        else
                        {
                            left = (DiffUtil.Range) rangePool.remove(rangePool.size() - 1);
                        }
                        left.a = range.a;
                        left.c = range.c;
                        // The left half ends at the snake start. For a forward snake, the single
                        // edit edge that led into it is excluded too: one old item for a removal
                        // or one new item for an insertion.
                        if (snake.e)
                        {
                            left.b = snake.a;
                            left.d = snake.b;
                        }
                        else if (snake.d)
                        {
                            left.b = snake.a - 1;
                            left.d = snake.b;
                        }
                        else
                        {
                            left.b = snake.a;
                            left.d = snake.b - 1;
                        }
                        stack.add(left);
                        // The range object is reused as the right half, starting at the snake end;
                        // for a backward snake the edit edge following it is skipped in the same
                        // way.
                        if (snake.e)
                        {
                            if (snake.d)
                            {
                                range.a = snake.a + snake.c + 1;
                                range.c = snake.b + snake.c;
                            }
                            else
                            {
                                range.a = snake.a + snake.c;
                                range.c = snake.b + snake.c + 1;
                            }
                        }
                        else
                        {
                            range.a = snake.a + snake.c;
                            range.c = snake.b + snake.c;
                        }
                        // Right is pushed after left, so it is popped and solved first; the order
                        // is harmless because snakes are sorted afterwards.
                        stack.add(range);
                    }
                    else
                    {
                        rangePool.add(range);
                    }
                }
                // Snakes are sorted with DiffUtil.a before the result is built; the dispatch below
                // reads them back from the result in reverse.
                Collections.sort(snakes, DiffUtil.a);
                DiffUtil.DiffResult result = new DiffUtil.DiffResult(callback, snakes, forward, backward, true);
                // The adapter's list is replaced before any notification, so the adapter already
                // holds the new items when the events arrive.
                adapter.items.clear();
                adapter.items.addAll(events);

                // dispatch the updates to the adapter in batches
                AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(adapter);
                BatchingListUpdateCallback batching;
                if ((Object) updateCallback instanceof BatchingListUpdateCallback)
                {
                    batching = (BatchingListUpdateCallback) (Object) updateCallback;
                }
                else
                {
                    batching = new BatchingListUpdateCallback(updateCallback);
                }
                ArrayList<DiffUtil.PostponedUpdate> postponedUpdates = new ArrayList<>();
                // posOld and posNew mark where the unprocessed tail ends. They start from the
                // result's e and f fields and drop to each snake's start as snakes are handled
                // from last to first, so positions before them stay valid.
                int posOld = result.e;
                int posNew = result.f;
                for (int i = snakes.size() - 1; i >= 0; i--)
                {
                    DiffUtil.Snake snake = result.a.get(i);
                    int snakeSize = snake.c;
                    int endX = snake.a + snakeSize;
                    int endY = snake.b + snakeSize;
                    // Old items between this snake's end and posOld match nothing here and are
                    // removed; with result.g false they go out as one bulk removal.
                    if (endX < posOld)
                    {
                        int dispatchCount = posOld - endX;
                        if (!result.g)
                        {
                            batching.onRemoved(endX, dispatchCount);
                        }
                        else
                        {
                            dispatchCount--;
                            // Per-item pass from the highest position down. The low five bits of
                            // each status pick the action, and the bits above them are passed to
                            // getPostponedUpdate as its lookup key.
                            for (; dispatchCount >= 0; dispatchCount--)
                            {
                                int[] oldStatuses = result.b;
                                int position = endX + dispatchCount;
                                int status = oldStatuses[position] & 0x1f;
                                // Status 0 is a plain removal, after which every postponed
                                // update's position shifts down by one to stay aligned.
                                if (status != 0)
                                {
                                    if (status != 4 && status != 8)
                                    {
                                        if (status != 16)
                                        {
                                            throw new IllegalStateException("unknown flag for pos " + position + " "
                                                    + Long.toBinaryString(status));
                                        }
                                        // Status 16 defers this item: it records a postponed
                                        // update at its position, which a 4 or 8 status on the new
                                        // side looks up later.
                                        postponedUpdates.add(new DiffUtil.PostponedUpdate(position, position, true));
                                    }
                                    else
                                    {
                                        // Statuses 4 and 8 fetch the postponed update from a later
                                        // region and move this item there. The target is update.b
                                        // - 1 because that slot lies after position and taking
                                        // this item out first shifts it down by one. Status 4 also
                                        // sends a change event.
                                        DiffUtil.PostponedUpdate update = DiffUtil.DiffResult.getPostponedUpdate(
                                                postponedUpdates, oldStatuses[position] >> 5, false);
                                        batching.onMoved(position, update.b - 1);
                                        if (status == 4)
                                        {
                                            int newPosition = update.b - 1;
                                            batching.onChanged(newPosition, 1, null);
                                        }
                                    }
                                }
                                else
                                {
                                    batching.onRemoved(position, 1);
                                    Iterator<DiffUtil.PostponedUpdate> iterator = postponedUpdates.iterator();
                                    while (iterator.hasNext())
                                    {
                                        iterator.next().b--;
                                    }
                                }
                            }
                        }
                    }
                    // New items between this snake's end and posNew are inserted at endX, the
                    // matching old position, because everything after it has already been handled.
                    if (endY < posNew)
                    {
                        int dispatchCount = posNew - endY;
                        if (!result.g)
                        {
                            batching.onInserted(endX, dispatchCount);
                        }
                        else
                        {
                            while (--dispatchCount >= 0)
                            {
                                int[] newStatuses = result.c;
                                int position = endY + dispatchCount;
                                int status = newStatuses[position] & 0x1f;
                                if (status != 0)
                                {
                                    if (status != 4 && status != 8)
                                    {
                                        if (status != 16)
                                        {
                                            throw new IllegalStateException("unknown flag for pos " + position + " "
                                                    + Long.toBinaryString(status));
                                        }
                                        // Status 16 here records endX as a pending slot, for an
                                        // old-side item met later to be moved into.
                                        postponedUpdates.add(new DiffUtil.PostponedUpdate(position, endX, false));
                                        continue;
                                    }
                                    // Statuses 4 and 8 move the item found through the postponed
                                    // update from its tracked position to endX; status 4 also
                                    // marks it changed.
                                    batching.onMoved(DiffUtil.DiffResult.getPostponedUpdate(postponedUpdates,
                                            newStatuses[position] >> 5, true).b, endX);
                                    if (status == 4)
                                    {
                                        batching.onChanged(endX, 1, null);
                                    }
                                    continue;
                                }
                                // A plain insertion pushes every postponed update's position up by
                                // one.
                                batching.onInserted(endX, 1);
                                Iterator<DiffUtil.PostponedUpdate> iterator = postponedUpdates.iterator();
                                while (iterator.hasNext())
                                {
                                    iterator.next().b++;
                                }
                            }
                        }
                    }
                    // Inside the snake the items keep their place; only those whose old status is
                    // 2 get a change event.
                    while (--snakeSize >= 0)
                    {
                        int[] oldStatuses = result.b;
                        int position = snake.a + snakeSize;
                        if ((oldStatuses[position] & 0x1f) == 2)
                        {
                            batching.onChanged(position, 1, null);
                        }
                    }
                    posOld = snake.a;
                    posNew = snake.b;
                }
                // The batching callback still holds the last merged event; this flush sends it,
                // and without it the final change would never reach the adapter.
                batching.dispatchLastEvent();
                break;
            }
            default: {
                Salat salat = (Salat) owner;
                Sun sun = (Sun) arg;
                FragmentSalatBinding binding = salat.getBinding();
                // Both times are millisecond values wrapped in Date and shown in the device's
                // default zone and locale as HH:mm.
                binding.sunsetText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                          new Date(sun.getSunset())));
                binding.sunriseText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                          new Date(sun.getSunrise())));
                // The view gets the same times as hour and minute values; DateFormat.format also
                // accepts the raw long, so both parts read the same instant.
                binding.sunView.setSunriseTime(new TimeOfDay(Integer.parseInt(new SimpleDateFormat("HH",
                                                                                                  Locale.getDefault()).format(
                                                                              sun.getSunrise()).toString()),
                                                            Integer.parseInt(new SimpleDateFormat("mm",
                                                                                                  Locale.getDefault()).format(
                                                                              new Date(sun.getSunrise())).toString())));
                binding.sunView.setSunsetTime(new TimeOfDay(Integer.parseInt(new SimpleDateFormat("HH",
                                                                                                 Locale.getDefault()).format(
                                                                             sun.getSunset()).toString()),
                                                           Integer.parseInt(new SimpleDateFormat("mm",
                                                                                                 Locale.getDefault()).format(
                                                                             new Date(sun.getSunset())).toString())));
                // The view model's animation flag makes only the first display animate; once it is
                // true, later values jump to position with a zero duration.
                if (Intrinsics.areEqual(salat.getViewModel().getAnimationFlag().getValue(), Boolean.TRUE))
                {
                    SunriseSunsetView sunView = binding.sunView;
                    explodeAnimation(sunView, 0L);
                }
                else
                {
                    SunriseSunsetView sunView = binding.sunView;
                    // The first run animates over 1500 ms, then sets the flag so later updates
                    // skip the sweep.
                    explodeAnimation(sunView, 1500L);
                    salat.getViewModel().getAnimationFlag().setValue(true);
                }
                break;
            }
        }
    }

    /**
     * Animates the view's ratio property from 0 to the fraction of daylight already passed, with a
     * linear interpolator.
     */
    private final void explodeAnimation(SunriseSunsetView sunView, long duration)
    {
        // Both times must be set first, because the ratio is measured between them.
        if (sunView.sunriseTime == null || sunView.sunsetTime == null)
        {
            throw new RuntimeException("You need to set both sunrise and sunset time before start animation");
        }
        else
        {
            float min = sunView.sunriseTime.toMinutes();
            float max = sunView.sunsetTime.toMinutes();
            Calendar now = Calendar.getInstance(Locale.getDefault());
            float nowInMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            // With sunrise 06:00 (360 minutes), sunset 18:00 (1080) and now 12:00 (720), the ratio
            // is 360 / 720 = 0.5; times before sunrise clamp to 0 and times after sunset to 1.
            float ratio = (nowInMinutes - min) * 1.0F / (max - min);
            if (ratio <= 0.0F)
            {
                ratio = 0.0F;
            }
            else if (ratio > 1.0F)
            {
                ratio = 1.0F;
            }

            // ObjectAnimator drives the property named ratio through the view's matching setter on
            // each frame; a duration of 0 applies the final value right away.
            ObjectAnimator animator = ObjectAnimator.ofFloat(sunView, "ratio", new float[] {0.0F, ratio});
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }
}
