/*
 * Builds a DefaultLoader from the context, name and callback carried in the args.
 */
package unnamed;

/**
 * Constructs {@link DefaultLoader}s.
 */
public final class LoaderFactory implements Loader.Factory {

    @Override
    public Loader create(Loader.Args args) {
        return new DefaultLoader(args.context, args.name, args.callback);
    }
}
