/*
 * Carries one employee record: server bookkeeping fields (_id, timestamps, _etag), personal and
 * contact details as text, a primitive app-link flag and a nested ContractData. TiqueTaqueMain
 * uses _id to fetch the timesheet and contract_data to filter by department. Two static helpers
 * sit beside the bean. decrypt XORs a string against a key taken from whoever calls it, and
 * IiIIiiiiiiIiiI only casts its argument to String.
 */
package br.telnerio.commons.core.tiquetaque;

public class Employee {

    /**
     * TiqueTaqueMain formats this identifier into the timesheet endpoint for this employee.
     */
    private String _id;
    private String _updated;
    private String _created;
    private String _etag;
    private String full_name;
    private String cpf;
    private String nis;
    private String mobile_phone;
    private String phone_country_code;
    private String email;
    private String birth_date;
    private String city;
    private String state;
    private String timezone;
    /**
     * Primitive boolean, so an unset flag reads false, unlike the nullable Boolean switches in
     * ContractData.
     */
    private boolean send_app_link;
    /**
     * TiqueTaqueMain dereferences this without a null check while filtering by department, so
     * every employee it receives needs contract data.
     */
    private ContractData contract_data;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_updated() {
        return _updated;
    }

    public void set_updated(String _updated) {
        this._updated = _updated;
    }

    public String get_created() {
        return _created;
    }

    public void set_created(String _created) {
        this._created = _created;
    }

    public String get_etag() {
        return _etag;
    }

    public void set_etag(String _etag) {
        this._etag = _etag;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNis() {
        return nis;
    }

    public void setNis(String nis) {
        this.nis = nis;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getPhone_country_code() {
        return phone_country_code;
    }

    public void setPhone_country_code(String phone_country_code) {
        this.phone_country_code = phone_country_code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean isSend_app_link() {
        return send_app_link;
    }

    public void setSend_app_link(boolean send_app_link) {
        this.send_app_link = send_app_link;
    }

    public ContractData getContract_data() {
        return contract_data;
    }

    public void setContract_data(ContractData contract_data) {
        this.contract_data = contract_data;
    }

    // XOR-decodes a string using a key built from the caller's class and method names.
    public static String decrypt(Object obj) {
        String string = (String) obj;
        // The throwable exists only to capture the stack. Index 0 is decrypt itself and index 4 ^
        // 5, which is 1, is the method that called decrypt. The key is therefore that caller's
        // class name followed by its method name, and the same input decodes differently from any
        // other call site.
        StackTraceElement stes[] = (new LinkageError()).getStackTrace();
        String key = (new StringBuffer(stes[4 ^ 5].getClassName())).append(stes[4 ^ 5].getMethodName()).toString();
        // Since 2 ^ 3 is 1, count (and so kpos and okey) is the key's last index, and the key is
        // read from its end backwards.
        int count = key.length() - (2 ^ 3);
        int pos = 1 ^ 3;
        int count1 = string.length();
        char chars[] = new char[count1];
        int code1 = (-(-3) ^ -(-5)) << -(-3) ^ -(-4);
        int code2 = -(-3) >> -(-1) << -(-3) ^ -(-5);
        int kpos = count;
        int okey = count;
        // The loop walks the input from its last character down, two characters per pass. The
        // higher one is XORed with code2 and the key character at kpos, the lower with code1 and
        // that same key character, and then kpos steps back. For length 5, positions 4 and 3 share
        // the key's last character, and 2 and 1 share the one before it. Position 0 takes code2
        // with the third character from the end, then pos hits -1 and the loop breaks. An empty
        // input never enters the loop.
        for (int i = pos = count1 - (2 ^ 3); i >= 0; i = pos) {
            chars[pos] = (char) (code2 ^ (string.charAt(pos--) ^ key.charAt(kpos)));
            if (pos < 0) {
                break;
            } else {
                chars[pos] = (char) (code1 ^ (string.charAt(pos--) ^ key.charAt(kpos--)));
            }
            // When the key runs out, kpos jumps back to its last index, so inputs longer than
            // twice the key reuse it cyclically from the end.
            if (kpos < 0)
                kpos = okey;
        }
        // Each output character is the input XORed with values fixed by position and caller.
        // Calling decrypt again from the same method on this result therefore gives back the
        // input.
        String retorno = new String(chars);
        return retorno;
    }

    /**
     * Performs no conversion: it returns its argument cast to String, passes null through, and
     * throws ClassCastException for any other type.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
