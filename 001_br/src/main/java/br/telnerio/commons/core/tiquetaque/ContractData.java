/*
 * Holds one employee's contract settings as a plain mutable bean. It stores text identifiers and
 * dates, an hourly rate in cents, and a set of yes/no switches for approval, evidence and record
 * channels. Employee keeps one instance in contract_data, and TiqueTaqueMain reads only its
 * department when filtering employees. Nothing here validates or derives a value, so each getter
 * returns exactly what the matching setter last stored.
 */
package br.telnerio.commons.core.tiquetaque;

public class ContractData {

    /**
     * Kept as raw text with no format check, so any string, including null, is accepted and
     * returned unchanged.
     */
    private String registration_number;
    /**
     * Both dates stay strings and are never parsed here. Comparing or ordering them is left to
     * callers, who must handle null and whatever format the text arrives in.
     */
    private String admission_date;
    private String records_start_date;
    /**
     * Primitive int, so an instance that was never given a rate reports 0 rather than null. The
     * value counts cents, so 12.50 per hour is stored as 1250, and the int range caps it at
     * 21,474,836.47 in currency units.
     */
    private int hour_rate_cents;
    /**
     * TiqueTaqueMain compares this field, ignoring case, against its configured department; a null
     * here simply fails that match.
     */
    private String department;
    private String job_role;
    /**
     * This and every switch below use the Boolean wrapper rather than boolean, so each has three
     * states: true, false, and null when never set. Assigning one to a primitive boolean throws
     * NullPointerException on null, so test for null or use Boolean.TRUE.equals(...).
     */
    private Boolean allow_electronic_signature;
    /**
     * There is one auto-approve flag per record source (app, web, geo, manual, work leave,
     * offline), each stored on its own, so setting one never changes another.
     */
    private Boolean app_auto_approve;
    private Boolean web_auto_approve;
    private Boolean geo_auto_approve;
    private Boolean manual_auto_approve;
    private Boolean work_leave_auto_approve;
    private Boolean offline_auto_approve;
    /**
     * The requires_* and enabled_geofence flags are also independent. Nothing ties requires_geotag
     * to enabled_geofence, so any combination, including both null, can be held.
     */
    private Boolean requires_geotag;
    private Boolean requires_web_photo;
    private Boolean enabled_geofence;
    private Boolean requires_justification;
    private Boolean requires_work_leave_justification;
    /**
     * The allow_* flags cover the record channels plus access to the app and the web. Each is a
     * separate nullable value with no default.
     */
    private Boolean allow_web_record;
    private Boolean allow_manual_record;
    private Boolean allow_offline_record;
    private Boolean allow_work_leave_record;
    private Boolean allow_vacation_work_leave_record;
    private Boolean allow_app_record;
    private Boolean allow_external_api_record;
    private Boolean allow_access_app;
    private Boolean allow_access_web;

    /**
     * Accessors keep the underscore from the field name. Under the JavaBeans naming rule,
     * getRegistration_number and setRegistration_number expose a property spelled exactly like the
     * field, so renaming a method renames that property for any bean-based reader.
     */
    public String getRegistration_number() {
        return registration_number;
    }

    public void setRegistration_number(String registration_number) {
        this.registration_number = registration_number;
    }

    public String getAdmission_date() {
        return admission_date;
    }

    public void setAdmission_date(String admission_date) {
        this.admission_date = admission_date;
    }

    public String getRecords_start_date() {
        return records_start_date;
    }

    public void setRecords_start_date(String records_start_date) {
        this.records_start_date = records_start_date;
    }

    /**
     * Returns 0 when no rate was set, which cannot be told apart from a real zero rate.
     */
    public int getHour_rate_cents() {
        return hour_rate_cents;
    }

    public void setHour_rate_cents(int hour_rate_cents) {
        this.hour_rate_cents = hour_rate_cents;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJob_role() {
        return job_role;
    }

    public void setJob_role(String job_role) {
        this.job_role = job_role;
    }

    /**
     * Boolean getters use the get prefix rather than is, because the JavaBeans rule recognises is
     * only for primitive boolean properties.
     */
    public Boolean getAllow_electronic_signature() {
        return allow_electronic_signature;
    }

    public void setAllow_electronic_signature(Boolean allow_electronic_signature) {
        this.allow_electronic_signature = allow_electronic_signature;
    }

    public Boolean getApp_auto_approve() {
        return app_auto_approve;
    }

    public void setApp_auto_approve(Boolean app_auto_approve) {
        this.app_auto_approve = app_auto_approve;
    }

    public Boolean getWeb_auto_approve() {
        return web_auto_approve;
    }

    public void setWeb_auto_approve(Boolean web_auto_approve) {
        this.web_auto_approve = web_auto_approve;
    }

    public Boolean getGeo_auto_approve() {
        return geo_auto_approve;
    }

    public void setGeo_auto_approve(Boolean geo_auto_approve) {
        this.geo_auto_approve = geo_auto_approve;
    }

    public Boolean getManual_auto_approve() {
        return manual_auto_approve;
    }

    public void setManual_auto_approve(Boolean manual_auto_approve) {
        this.manual_auto_approve = manual_auto_approve;
    }

    public Boolean getWork_leave_auto_approve() {
        return work_leave_auto_approve;
    }

    public void setWork_leave_auto_approve(Boolean work_leave_auto_approve) {
        this.work_leave_auto_approve = work_leave_auto_approve;
    }

    public Boolean getOffline_auto_approve() {
        return offline_auto_approve;
    }

    public void setOffline_auto_approve(Boolean offline_auto_approve) {
        this.offline_auto_approve = offline_auto_approve;
    }

    public Boolean getRequires_geotag() {
        return requires_geotag;
    }

    public void setRequires_geotag(Boolean requires_geotag) {
        this.requires_geotag = requires_geotag;
    }

    public Boolean getRequires_web_photo() {
        return requires_web_photo;
    }

    public void setRequires_web_photo(Boolean requires_web_photo) {
        this.requires_web_photo = requires_web_photo;
    }

    public Boolean getEnabled_geofence() {
        return enabled_geofence;
    }

    public void setEnabled_geofence(Boolean enabled_geofence) {
        this.enabled_geofence = enabled_geofence;
    }

    public Boolean getRequires_justification() {
        return requires_justification;
    }

    public void setRequires_justification(Boolean requires_justification) {
        this.requires_justification = requires_justification;
    }

    public Boolean getRequires_work_leave_justification() {
        return requires_work_leave_justification;
    }

    public void setRequires_work_leave_justification(Boolean requires_work_leave_justification) {
        this.requires_work_leave_justification = requires_work_leave_justification;
    }

    public Boolean getAllow_web_record() {
        return allow_web_record;
    }

    public void setAllow_web_record(Boolean allow_web_record) {
        this.allow_web_record = allow_web_record;
    }

    public Boolean getAllow_manual_record() {
        return allow_manual_record;
    }

    public void setAllow_manual_record(Boolean allow_manual_record) {
        this.allow_manual_record = allow_manual_record;
    }

    public Boolean getAllow_offline_record() {
        return allow_offline_record;
    }

    public void setAllow_offline_record(Boolean allow_offline_record) {
        this.allow_offline_record = allow_offline_record;
    }

    public Boolean getAllow_work_leave_record() {
        return allow_work_leave_record;
    }

    public void setAllow_work_leave_record(Boolean allow_work_leave_record) {
        this.allow_work_leave_record = allow_work_leave_record;
    }

    public Boolean getAllow_vacation_work_leave_record() {
        return allow_vacation_work_leave_record;
    }

    public void setAllow_vacation_work_leave_record(Boolean allow_vacation_work_leave_record) {
        this.allow_vacation_work_leave_record = allow_vacation_work_leave_record;
    }

    public Boolean getAllow_app_record() {
        return allow_app_record;
    }

    public void setAllow_app_record(Boolean allow_app_record) {
        this.allow_app_record = allow_app_record;
    }

    public Boolean getAllow_external_api_record() {
        return allow_external_api_record;
    }

    public void setAllow_external_api_record(Boolean allow_external_api_record) {
        this.allow_external_api_record = allow_external_api_record;
    }

    public Boolean getAllow_access_app() {
        return allow_access_app;
    }

    public void setAllow_access_app(Boolean allow_access_app) {
        this.allow_access_app = allow_access_app;
    }

    public Boolean getAllow_access_web() {
        return allow_access_web;
    }

    public void setAllow_access_web(Boolean allow_access_web) {
        this.allow_access_web = allow_access_web;
    }
}
