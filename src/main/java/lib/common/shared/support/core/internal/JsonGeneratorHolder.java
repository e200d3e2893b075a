/*
 * Single-method interface that gives callers a Jackson JsonGenerator.
 */
package lib.common.shared.support.core.internal;

import com.fasterxml.jackson.core.JsonGenerator;

public interface JsonGeneratorHolder {
    JsonGenerator getGenerator();
}
