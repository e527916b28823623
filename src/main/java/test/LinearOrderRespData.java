/*
 * Jackson target holding a list of linear orders under the JSON key _data.
 */
package test;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LinearOrderRespData {
    @JsonProperty("_data")
    public List<LinearOrder> data;
}
