/*
 * Top-level Gson model of a response whose "graphql" object becomes a Graph, which holds the media
 * entry.
 */
package com.sellerix.bestdownloader.allvideodownloader.api.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseModel implements Serializable {

    @SerializedName("graphql")
    private Graph graphql;

    public Graph getGraphql() {
        return graphql;
    }

    public void setGraphql(Graph graphql) {
        this.graphql = graphql;
    }
}
