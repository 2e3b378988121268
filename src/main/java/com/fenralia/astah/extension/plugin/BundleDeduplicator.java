/*
 * Groups the given bundles by symbolic name and uninstalls all but one per name, keeping the one
 * isNewerBundle judges newest. Each later bundle in the array is compared against the one
 * currently kept. Uninstall failures are printed and do not stop the pass.
 */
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
	void uninstallDuplicates(Bundle[] bundles) {
		if (bundles == null || bundles.length == 0)
			return;

		Map<String, Bundle> map = new HashMap<String, Bundle>();
		for (Bundle b : bundles) {
			String symbolicName = b.getSymbolicName();
			Bundle existing = map.get(symbolicName);
			if (existing == null) {
				map.put(symbolicName, b);
				continue;
			}

			if (isNewerBundle(b, existing)) {
				uninstallBundle(existing);
				map.put(symbolicName, b);
			} else {
				uninstallBundle(b);
			}
		}
	}

	/**
	 * Compares major.minor.micro first, and the qualifiers decide only on a tie. A SNAPSHOT
	 * candidate always loses, even to another SNAPSHOT. A SNAPSHOT incumbent loses to any other
	 * qualifier. Otherwise the candidate wins when its qualifier is greater or equal as a string.
	 * Example: existing 1.2.0.SNAPSHOT against candidate 1.2.0.b1 keeps the candidate; 1.2.0.a9
	 * against 1.2.0.b1 also keeps the candidate; with equal qualifiers the later bundle in the
	 * array wins.
	 */
	private boolean isNewerBundle(Bundle b, Bundle existing) {
		Version version = b.getVersion();
		Version existingVersion = existing.getVersion();

		if (isBaseVersionGreater(version, existingVersion)) {
			return true;
		}
		if (isSameBaseVersion(version, existingVersion)) {
			if (isSnapshot(b)) {
				return false;
			}
			if (isSnapshot(existing)) {
				return true;
			}
			if (version.getQualifier().compareTo(existingVersion.getQualifier()) >= 0) {
				return true;
			}
		}
		return false;
	}

	private boolean isSameBaseVersion(Version version,
			Version existingVersion) {
		return compareBaseVersions(version, existingVersion) == 0;
	}

	private boolean isBaseVersionGreater(Version version,
			Version existingVersion) {
		return compareBaseVersions(version, existingVersion) > 0;
	}

	private int compareBaseVersions(Version version, Version existingVersion) {
		Version versionBase = toBaseVersion(version);
		Version existingVersionBase = toBaseVersion(existingVersion);
		return versionBase.compareTo(existingVersionBase);
	}

	/**
	 * Dropping the qualifier makes 1.2.0.SNAPSHOT and 1.2.0.b1 compare as equal.
	 */
	private Version toBaseVersion(Version version) {
		return new Version(version.getMajor(), version.getMinor(), version
				.getMicro());
	}

	private boolean isSnapshot(Bundle bundle) {
		Version version = bundle.getVersion();
		return version.getQualifier().equals("SNAPSHOT");
	}

	private void uninstallBundle(Bundle bundle) {
		try {
			bundle.uninstall();
		} catch (BundleException e) {
			e.printStackTrace();
		}
	}
}
