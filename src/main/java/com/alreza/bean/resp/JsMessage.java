package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class JsMessage extends BaseEvent
{
    private String functionName;
    private JsDataBean paramDict;
    /**
     * Same type as paramDict, but left out of toString.
     */
    private JsDataBean scoreDict;

    public JsMessage()
    {
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public void setFunctionName(String functionName)
    {
        this.functionName = functionName;
    }

    public JsDataBean getParamDict()
    {
        return paramDict;
    }

    public void setParamDict(JsDataBean paramDict)
    {
        this.paramDict = paramDict;
    }

    public JsDataBean getScoreDict()
    {
        return scoreDict;
    }

    public void setScoreDict(JsDataBean scoreDict)
    {
        this.scoreDict = scoreDict;
    }

    /**
     * Logs show functionName and paramDict only; scoreDict never appears here.
     */
    @Override
    public String toString()
    {
        return "JsMessage{" +
                "functionName='" + functionName + '\'' +
                ", paramDict=" + paramDict +
                '}';
    }
}
