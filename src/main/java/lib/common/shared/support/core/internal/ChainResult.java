/*
 * Represents the outcome of a chain step as Success or Failure. Each carries output Data, which
 * defaults to Data.b when none is given. The two subclasses share the field but each compares only
 * with its own exact class, so a Success and a Failure holding equal data are never equal.
 */
package lib.common.shared.support.core.internal;

import com.huawei.location.lite.common.chain.Data;

public abstract class ChainResult {
    public Data outputData;

    public static final class Success extends ChainResult {
        public Success() {
            this(Data.b);
        }

        public Success(Data data) {
            this.outputData = data;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Comparing the exact class rather than using instanceof keeps a Success from matching
            // a Failure.
            if (obj == null || Success.class != obj.getClass()) {
                return false;
            }
            Success success = (Success) obj;
            // Equality depends on the data's own equals.
            return this.outputData.equals(success.outputData);
        }

        public final int hashCode() {
            // The constant differs from Failure's, so the same data hashes differently in the two
            // subclasses.
            return this.outputData.hashCode() + 483703957;
        }

        public final String toString() {
            return "Success {outputData=" + this.outputData + "}";
        }
    }

    public static final class Failure extends ChainResult {
        public Failure() {
            this(Data.b);
        }

        public Failure(Data data) {
            this.outputData = data;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || Failure.class != obj.getClass()) {
                return false;
            }
            Failure failure = (Failure) obj;
            return this.outputData.equals(failure.outputData);
        }

        public final int hashCode() {
            // Subtracts a different constant than Success adds, keeping hashes of the two outcomes
            // apart for identical data.
            return this.outputData.hashCode() - 1087636498;
        }

        public final String toString() {
            return "Failure {outputData=" + this.outputData + "}";
        }
    }
}
