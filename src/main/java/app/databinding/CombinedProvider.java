package app.databinding;

import model.Body;
import model.CompositeResult;
import model.Footer;
import model.Header;

import java.util.function.Supplier;

/**
 * Builds a CompositeResult from three providers on every get(), querying header, body and footer
 * in that order.
 */
public final class CombinedProvider implements Supplier {
    public final Object headerProvider;
    public final Object bodyProvider;
    public final Object footerProvider;

    public CombinedProvider(Object headerProvider, Object bodyProvider, Object footerProvider) {
        this.headerProvider = headerProvider;
        this.bodyProvider = bodyProvider;
        this.footerProvider = footerProvider;
    }

    @Override
    public Object get() {
        // Each field must hold a Supplier returning a Header, Body or Footer respectively.
        // Otherwise a ClassCastException is thrown here or below.
        Object header = ((Supplier) this.headerProvider).get();
        Object body = ((Supplier) this.bodyProvider).get();
        Object footer = ((Supplier) this.footerProvider).get();

        return new CompositeResult((Header) header, (Body) body, (Footer) footer);
    }

}
