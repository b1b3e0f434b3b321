/*
 * Bundles an int id with a Timer and an Action, and equality inside hash-based collections rests
 * on id alone.
 */
package design.example.http.business;

import java.io.Serializable;

public class AddScheduleVo implements Serializable {
    private int id;

    /**
     * Each instance starts with its own new Timer, so getTimer is non-null until setTimer is given
     * null.
     */
    private Timer timer=new Timer();

    private Action action;

    /**
     * Builds the Action from did and cid only, so its cmd stays null and its duration 0.
     */
    public AddScheduleVo(int did, int cid) {
        action=new Action(did,cid);
    }


    /**
     * Matches hashCode, which returns id directly, so two entries that still have the default id 0
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AddScheduleVo && id==((AddScheduleVo)o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public Action getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
