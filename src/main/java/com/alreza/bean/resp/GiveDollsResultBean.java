package com.alreza.bean.resp;

/**
 * Unlike the other beans in this package, this one does not extend BaseEvent.
 */
public class GiveDollsResultBean
{
    /**
     * 0 both when never set and when set to 0.
     */
    private int error;
    private String message;

    public int getError()
    {
        return error;
    }

    public void setError(int error)
    {
        this.error = error;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
