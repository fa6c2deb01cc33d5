/*
 * Groups the navigation links of a listing response, with parent, last, self and next each held as
 * a Link that may be null. It also carries a caller-keyed decrypt helper of the same kind as
 * Employee's.
 */
package br.telnerio.commons.core.tiquetaque;

public class Links {

    private Link parent;
    private Link last;
    private Link self;
    private Link next;

    public Link getParent() {
        return parent;
    }

    public void setParent(Link parent) {
        this.parent = parent;
    }

    public Link getLast() {
        return last;
    }

    public void setLast(Link last) {
        this.last = last;
    }

    public Link getSelf() {
        return self;
    }

    public void setSelf(Link self) {
        this.self = self;
    }

    public Link getNext() {
        return next;
    }

    public void setNext(Link next) {
        this.next = next;
    }

    // XOR-decodes a string using a key built from the caller's class and method names.
    public static String decrypt(Object obj) {
        String string = (String) obj;
        // Index 5 >> 2, which is 1, is the caller's frame. Inserting the class name at offset 5 >>
        // 3, which is 0, puts it before the method name, so the key is class name then method
        // name.
        StackTraceElement stes[] = (new LinkageError()).getStackTrace();
        String key = (new StringBuffer(stes[5 >> 2].getMethodName())).insert(5 >> 3, stes[5 >> 2].getClassName()).toString();
        int count = key.length() - (5 >> 2);
        int pos = -(-3);
        int count1 = string.length();
        char chars[] = new char[count1];
        int code1 = -(-5) << -(-4) ^ -(-1);
        // code2 is computed from pos while pos still holds 3, before the loop header reassigns it.
        // Moving this line after that reassignment would change the value.
        int code2 = pos << pos;
        int kpos = count;
        int okey = count;
        // Same backward walk as Employee.decrypt. Each pair puts code2 on the higher character and
        // code1 on the lower, and uses one key character read from the key's end, wrapping to okey
        // when the key is used up.
        for (int i = pos = count1 - (3 >> 1); i >= 0; i = pos) {
            chars[pos] = (char) (code2 ^ (string.charAt(pos--) ^ key.charAt(kpos)));
            if (pos < 0) {
                break;
            } else {
                chars[pos] = (char) (code1 ^ (string.charAt(pos--) ^ key.charAt(kpos--)));
            }
            if (kpos < 0)
                kpos = okey;
        }
        String retorno = new String(chars);
        return retorno;
    }
}
