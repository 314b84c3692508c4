/*
 * Gives a fixed buffer size of 16, whatever width is passed in.
 */
package unnamed;

public class DefaultPoolSize implements ChipsSizeProvider {
    @Override
    public int getBufferSize(int width) {
        return 16;
    }
}
