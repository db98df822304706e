/*
 * Immutable value holding one migration record: an id, a package name, an app name, spsCity, a
 * status code, a name, a trial flag, a type, and end and start times. Equality covers all ten
 * fields, so two records match only when every field matches.
 */
package app.migration;

import checks.Preconditions2;

public final class MigrationData {
    public final String appName;
    public final boolean hadTrial;
    public final int migrationId;
    public final String name;
    public final String packageName;
    public final int status;
    public final long endTime;
    public final long startTime;
    public final String type;
    public final String spsCity;

    public MigrationData(int migrationId, String packageName, String appName, String spsCity, int status, String name, boolean hadTrial, String type, long endTime, long startTime) {
        this.migrationId = migrationId;
        this.packageName = packageName;
        this.appName = appName;
        this.spsCity = spsCity;
        this.status = status;
        this.name = name;
        this.hadTrial = hadTrial;
        this.type = type;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public final boolean equals(Object oTemp) {
        if (this == oTemp) {
            return true;
        }
        if (!(oTemp instanceof MigrationData)) {
            return false;
        }
        MigrationData o = (MigrationData) oTemp;
        return this.migrationId == o.migrationId && Preconditions2.areEqual(this.packageName, o.packageName) && Preconditions2.areEqual(this.appName, o.appName) && Preconditions2.areEqual(this.spsCity, o.spsCity) && this.status == o.status && Preconditions2.areEqual(this.name, o.name) && this.hadTrial == o.hadTrial && Preconditions2.areEqual(this.type, o.type) && this.endTime == o.endTime && this.startTime == o.startTime;
    }

    public final int hashCode() {
        int result = Integer.hashCode(this.migrationId) * 31;
        // Fields enter the hash in the same order that equals compares them, with a multiplier of
        // 31 between steps.
        result = androidx.datastore.preferences.protobuf.a_2.a(this.packageName, result, 31);
        result = androidx.datastore.preferences.protobuf.a_2.a(this.appName, result, 31);
        result = androidx.datastore.preferences.protobuf.a_2.a(this.spsCity, result, 31);
        result = (Integer.hashCode(this.status) + result) * 31;
        // name and type may be null, and then they add 0 to the hash.
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        // The flag adds 1 when true and 0 when false.
        result = (result + (this.hadTrial ? 1 : 0)) * 31;
        result = (result + (this.type != null ? this.type.hashCode() : 0)) * 31;
        // Example for the last two steps: with endTime 5 and startTime 7, the hash ends as ((r +
        // 5) × 31) + 7, where r is the running result.
        result = (Long.hashCode(this.endTime) + result) * 31;
        return Long.hashCode(this.startTime) + result;
    }

    public final String toString() {
        // Only packageName is quoted in the text form.
        return "MigrationData(id=" + this.migrationId + ", packageName='" + this.packageName + "', appName=" + this.appName + ", spsCity=" + this.spsCity + ", status=" + this.status + ", name=" + this.name + ", hadTrial=" + this.hadTrial + ", type=" + this.type + ", endTime=" + this.endTime + ", startTime=" + this.startTime + ")";
    }
}
