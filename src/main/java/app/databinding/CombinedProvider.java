package app.databinding;

import model.Body;
import model.CompositeResult;
import model.Footer;
import model.Header;

import provider.Provider;

/**
 * Builds a CompositeResult from three providers on every get(), querying header, body and footer
 * in that order.
 */
public final class CombinedProvider implements Provider {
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
        // Each field must hold a Provider returning a Header, Body or Footer respectively.
        // Otherwise a ClassCastException is thrown here or below.
        Object header = ((Provider) this.headerProvider).get();
        Object body = ((Provider) this.bodyProvider).get();
        Object footer = ((Provider) this.footerProvider).get();

        return new CompositeResult((Header) header, (Body) body, (Footer) footer);
    }

}
