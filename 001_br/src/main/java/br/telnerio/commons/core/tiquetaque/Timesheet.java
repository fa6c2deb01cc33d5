/*
 * Holds one employee's timesheet for a period, taken from a service response: each day's record
 * under its date text, plus the totals of the period. As a UniRestResponse it reports an empty
 * user message.
 */
package br.telnerio.commons.core.tiquetaque;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timesheet of one employee in a period: the days by date and the totals of the period.
 */
public class Timesheet extends UniRestResponse {

    private String employee_id;
    private Period period;
    /**
     * Starts as an empty LinkedHashMap, so getDays is not null before any set and iterates the
     * days in the order they were put. setDays replaces it with whatever map is given, and that
     * map's ordering comes with it.
     */
    private Map<String, Day> days = new LinkedHashMap<>();
    private Totals totals;

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public Map<String, Day> getDays() {
        return days;
    }

    public void setDays(Map<String, Day> days) {
        this.days = days;
    }

    public Totals getTotals() {
        return totals;
    }

    public void setTotals(Totals totals) {
        this.totals = totals;
    }

    @Override
    public String getMensagemUsuario() {
        return "";
    }
}
