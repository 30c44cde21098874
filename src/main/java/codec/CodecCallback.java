/*
 * Callback with one method per element and one for completion.
 */
package codec;

public interface CodecCallback {
    void onElement(Element element);

    void onComplete();
}
