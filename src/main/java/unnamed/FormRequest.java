package unnamed;

/**
 * The request a form sends: where to (action, resolved against hrefBase), how (GET or POST) and
 * in which encoding.
 */
public final class FormRequest implements ImageLoadListener {

    private final ParseContext context;

    private final String action;

    private final String method;

    private final String enctype;

    public String hrefBase;

    public FormRequest(ParseContext context, String action, String method, String enctype) {
        this.context = context;
        this.action = action;
        this.method = method;
        this.enctype = enctype;
    }
}
