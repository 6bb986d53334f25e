package app.sales;

import uteis.Money;

/**
 * Cash session record: open/closed flags, the user ids that opened and last changed it, and the
 * opening and final movements.
 */
public class CashSession {
    private int id;
    private String code;
    private boolean open;
    private String date;
    private String operator;
    private String observation;
    private int openUserId;
    private boolean closed;
    private int lastChangeUserId;
    private Money openMovement;
    private Money finalMovement;

    public CashSession(int id, String code, boolean open, String date, String operator, String observation, int openUserId, boolean closed, int lastChangeUserId, Money openMovement,
            Money finalMovement) {
        super();
        this.id = id;
        this.code = code;
        this.open = open;
        this.date = date;
        this.operator = operator;
        this.observation = observation;
        this.openUserId = openUserId;
        this.closed = closed;
        this.lastChangeUserId = lastChangeUserId;
        this.openMovement = openMovement;
        this.finalMovement = finalMovement;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public boolean getOpen() {
        return open;
    }

    public String getDate() {
        return date;
    }

    public String getOperator() {
        return operator;
    }

    public String getObservation() {
        return observation;
    }

    public int getOpenUserId() {
        return openUserId;
    }

    public boolean getClosed() {
        return closed;
    }

    public int getLastChangeUserId() {
        return lastChangeUserId;
    }

    public Money getOpenMovement() {
        return openMovement;
    }

    public Money getFinalMovement() {
        return finalMovement;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setOpenMovement(Money openMovement) {
        this.openMovement = openMovement;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setFinalMovement(Money finalMovement) {
        this.finalMovement = finalMovement;
    }

    public void setOpenUserId(int openUserId) {
        this.openUserId = openUserId;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setLastChangeUserId(int lastChangeUserId) {
        this.lastChangeUserId = lastChangeUserId;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    /**
     * A closed session counts only when a positive last-change user id is recorded; an open one
     * needs an opening movement with a value. Throws if the opening movement is null and the
     * session is not closed.
     */
    public boolean isValid() {
        return getClosed() ? getLastChangeUserId() > 0 : getOpenMovement().isNonZero();
    }

    /**
     * A final movement that has a value marks the session as reopened; a null final movement
     * throws here.
     */
    public boolean isReopened() {
        return getFinalMovement().isNonZero();
    }

}
