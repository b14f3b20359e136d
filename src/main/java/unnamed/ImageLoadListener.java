package unnamed;

/**
 * What a page keeps in its listener while it is parsed: the form being read (FormRequest).
 */
public interface ImageLoadListener {
}
