package diff;

import androidx.recyclerview.widget.DiffUtil.Callback;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stands for the package-private internals of androidx.recyclerview.widget.DiffUtil (1.1.x) that R8
 * inlined into ScheduleObserver: Range, Snake, PostponedUpdate, the snake comparator (a) and
 * DiffResult's constructor, which marks matched, changed and moved items in the status arrays.
 */
public final class DiffUtil
{
    /** Orders snakes by their old start, then their new start. */
    public static final Comparator<Snake> a = (o1, o2) -> o1.a != o2.a ? o1.a - o2.a : o1.b - o2.b;

    /** Old range [a, b) and new range [c, d) still to be diffed. */
    public static final class Range
    {
        public int a, b, c, d;

        public Range() {}

        public Range(int a, int b, int c, int d)
        {
            this.a = a; this.b = b; this.c = c; this.d = d;
        }
    }

    /** A run of c matching items from old a / new b; d: reached by a removal, e: found backwards. */
    public static final class Snake
    {
        public int a, b, c;
        public boolean d, e;
    }

    /** A move whose other end is not dispatched yet: a position in its own list, b current position, c removal. */
    public static final class PostponedUpdate
    {
        public int a, b;
        public boolean c;

        public PostponedUpdate(int a, int b, boolean c)
        {
            this.a = a; this.b = b; this.c = c;
        }
    }

    /** a snakes, b/c old/new statuses (low 5 bits flag, rest the matching position), e/f sizes, g detect moves. */
    public static final class DiffResult
    {
        public final List<Snake> a;
        public final int[] b, c;
        public final Callback d;
        public final int e, f;
        public final boolean g;

        public DiffResult(Callback callback, List<Snake> snakes, int[] oldStatuses, int[] newStatuses, boolean detectMoves)
        {
            a = snakes; b = oldStatuses; c = newStatuses; d = callback;
            Arrays.fill(b, 0);
            Arrays.fill(c, 0);
            e = callback.getOldListSize();
            f = callback.getNewListSize();
            g = detectMoves;
            if (a.isEmpty() || a.get(0).a != 0 || a.get(0).b != 0)
            {
                a.add(0, new Snake());
            }
            int posOld = e, posNew = f;
            for (int i = a.size() - 1; i >= 0; i--)
            {
                Snake snake = a.get(i);
                if (g)
                {
                    for (; posOld > snake.a + snake.c; posOld--)
                        if (b[posOld - 1] == 0) findMove(posOld, posNew, i, false);
                    for (; posNew > snake.b + snake.c; posNew--)
                        if (c[posNew - 1] == 0) findMove(posOld, posNew, i, true);
                }
                for (int j = 0; j < snake.c; j++)
                {
                    int flag = d.areContentsTheSame(snake.a + j, snake.b + j) ? 1 : 2;
                    b[snake.a + j] = ((snake.b + j) << 5) | flag;
                    c[snake.b + j] = ((snake.a + j) << 5) | flag;
                }
                posOld = snake.a;
                posNew = snake.b;
            }
        }

        /** Looks in the gaps before snake i for the other end of unmatched item x-1 (old) or y-1 (new). */
        private void findMove(int x, int y, int i, boolean removal)
        {
            int curX = removal ? x : x - 1, curY = removal ? y - 1 : y;
            for (; i >= 0; i--)
            {
                Snake snake = a.get(i);
                if (removal)
                {
                    for (int pos = curX - 1; pos >= snake.a + snake.c; pos--)
                        if (d.areItemsTheSame(pos, y - 1))
                        {
                            c[y - 1] = (pos << 5) | 16;
                            b[pos] = ((y - 1) << 5) | (d.areContentsTheSame(pos, y - 1) ? 8 : 4);
                            return;
                        }
                }
                else
                {
                    for (int pos = curY - 1; pos >= snake.b + snake.c; pos--)
                        if (d.areItemsTheSame(x - 1, pos))
                        {
                            b[x - 1] = (pos << 5) | 16;
                            c[pos] = ((x - 1) << 5) | (d.areContentsTheSame(x - 1, pos) ? 8 : 4);
                            return;
                        }
                }
                curX = snake.a;
                curY = snake.b;
            }
        }

        /** Removes and returns the postponed update for pos; the ones after it shift by one. */
        public static PostponedUpdate getPostponedUpdate(List<PostponedUpdate> updates, int pos, boolean removal)
        {
            for (int i = updates.size() - 1; i >= 0; i--)
            {
                PostponedUpdate update = updates.get(i);
                if (update.a == pos && update.c == removal)
                {
                    updates.remove(i);
                    for (int j = i; j < updates.size(); j++) updates.get(j).b += removal ? 1 : -1;
                    return update;
                }
            }
            return null;
        }
    }
}
