/*
 * Decides whether one callable can override another by comparing only their names, and wraps the
 * verdict in a Result holding OVERRIDABLE or INCOMPATIBLE. The OverridingContext and TypeRefiner
 * given at construction are kept as public fields.
 */
package resolve;

import checker.TypeRefiner;
import descriptors.CallableDescriptor;
import descriptors.ClassDescriptor;
import impl.Named;

public final class OverridingUtil {
    public static final int OVERRIDABLE = 1;
    public static final int INCOMPATIBLE = 2;
    public final OverridingContext context;
    public final TypeRefiner typeRefiner;

    public OverridingUtil(OverridingContext context, TypeRefiner typeRefiner) {
        this.context = context;
        this.typeRefiner = typeRefiner;
    }

    /**
     * A callable can override another of the same name.
     */
    public Result isOverridableBy(CallableDescriptor superDescriptor, CallableDescriptor subDescriptor, ClassDescriptor subClass, boolean checkReturnType) {
        // Both must be Named with equal names, so a pair named foo and foo gives 1, while foo and
        // bar, or any descriptor that is not Named, gives 2.
        boolean sameName = superDescriptor instanceof Named && subDescriptor instanceof Named
                && ((Named) superDescriptor).getName().equals(((Named) subDescriptor).getName());
        return new Result(sameName ? OVERRIDABLE : INCOMPATIBLE);
    }

    public static final class Result {
        public final int result;

        public Result(int result) {
            this.result = result;
        }

        public int getResult() {
            return this.result;
        }
    }
}
