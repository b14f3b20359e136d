package unnamed;

/**
 * The form being parsed (nothing sends it, so its action, method and encoding are not kept);
 * hrefBase is the base URL of its page.
 */
public final class FormRequest implements ImageLoadListener {

    public String hrefBase;

    public FormRequest(ParseContext context, String action, String method, String enctype) {
    }
}
