package providers;

import java.util.List;

import names.QualifiedName;
import packages.PackageFragment;

/**
 * Gives the package fragments that make up a package.
 */
public interface PackageProvider {
    List<PackageFragment> packagesFor(QualifiedName name);
}
