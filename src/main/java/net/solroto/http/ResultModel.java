package net.solroto.http;

import java.util.List;

/**
 * The parsed "response" of a reply: one object in model, or a list in modelList.
 */
public class ResultModel {
    private Object model;
    private List<?> modelList;

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    // Raw List, so callers assign it to their typed list without a cast.
    public List getModelList() {
        return modelList;
    }

    public void setModelList(List<?> modelList) {
        this.modelList = modelList;
    }
}
