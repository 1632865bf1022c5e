/*
 * Concrete builder that passes the message to LiteBuilderBase and adds nothing else.
 */
package unnamed;

public final class DelegateWrapper2 extends LiteBuilderBase  {

    public DelegateWrapper2(GeneratedLiteBase message) {
        super(message);
    }

}
