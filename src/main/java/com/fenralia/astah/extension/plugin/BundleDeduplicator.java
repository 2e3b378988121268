package com.fenralia.astah.extension.plugin;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Version;

/**
 * OSGi bundle deduplicator
 */
class BundleDeduplicator {
	/**
	 * Keeps one bundle per symbolic name and uninstalls the others. A null or empty array does
	 * nothing.
	 */
	void uninstallDuplicates(Bundle[] bundles) {
		if (bundles == null || bundles.length == 0)
			return;

		Map<String, Bundle> map = new HashMap<String, Bundle>();
		for (Bundle b : bundles) {
			// Bundles without a symbolic name share the null key and are compared with each other.
			String symbolicName = b.getSymbolicName();
			Bundle exisiting = (Bundle) map.get(symbolicName);
			if (exisiting == null) {
				map.put(symbolicName, b);
				continue;
			}

			if (isNewerBundle(b, exisiting)) {
				uninstallBundle(exisiting);
				map.put(symbolicName, b);
			} else {
				uninstallBundle(b);
			}
		}
	}

	/**
	 * A higher major.minor.micro wins. When these are equal, a SNAPSHOT loses to any other
	 * qualifier, and otherwise the qualifier that is greater or equal by string order wins.
	 * Example: 1.2.0.b beats 1.2.0.a, and 1.2.0 beats 1.2.0.SNAPSHOT. On an exact tie the later
	 * bundle wins, except when both are SNAPSHOT, where the earlier one stays.
	 */
	private boolean isNewerBundle(Bundle b, Bundle exisiting) {
		Version version = b.getVersion();
		Version exisitingVersion = exisiting.getVersion();

		if (isBaseVersionGreater(version, exisitingVersion)) {
			return true;
		}
		if (isSameBaseVersion(version, exisitingVersion)) {
			if (isSnapshot(b)) {
				return false;
			}
			if (isSnapshot(exisiting)) {
				return true;
			}
			if (version.getQualifier().compareTo(exisitingVersion.getQualifier()) >= 0) {
				return true;
			}
		}
		return false;
	}

	private boolean isSameBaseVersion(Version version,
			Version exisitingVersion) {
		return compareBaseVersions(version, exisitingVersion) == 0;
	}

	private boolean isBaseVersionGreater(Version version,
			Version exisitingVersion) {
		return compareBaseVersions(version, exisitingVersion) > 0;
	}

	private int compareBaseVersions(Version version, Version exisitingVersion) {
		Version versionBase = toBaseVersion(version);
		Version exisitingVersionBase = toBaseVersion(exisitingVersion);
		return versionBase.compareTo(exisitingVersionBase);
	}

	/**
	 * Drops the qualifier, so 1.0.0.x and 1.0.0 compare equal.
	 */
	private Version toBaseVersion(Version version) {
		return new Version(version.getMajor(), version.getMinor(), version
				.getMicro());
	}

	private boolean isSnapshot(Bundle bundle) {
		Version version = bundle.getVersion();
		return version.getQualifier().equals("SNAPSHOT");
	}

	/**
	 * A failed uninstall is printed and the loop continues.
	 */
	private void uninstallBundle(Bundle bundle) {
		try {
			bundle.uninstall();
		} catch (BundleException e) {
			e.printStackTrace();
		}
	}
}
