package digital.iph.colmena;

import androidx.core.content.FileProvider;

/**
 * Custom {@link FileProvider} to allow obtaining/sharing files with content uri.
 */
public class GenericFileProvider extends FileProvider {

}
