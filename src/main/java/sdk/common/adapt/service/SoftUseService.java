package sdk.common.adapt.service;

import java.util.ArrayList;

/**
 * Usage statistics: an item count, or an item with one or more parameter values.
 */
public interface SoftUseService {
    void reportItem(int itemId, int extra);

    void reportParamValue(int itemId, int paramValue, int extra);

    void reportParamValues(int itemId, ArrayList<String> values, int extra);
}
