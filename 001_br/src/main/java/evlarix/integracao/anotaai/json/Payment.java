/*
 * Public-field payment record filled by the JSON converter.
 */
package evlarix.integracao.anotaai.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Payment {
    public String name;
    public String code;
    // Wrapper types let value, prepaid and changeFor stay null when the JSON leaves them out.
    public Double value;
    public Boolean prepaid;
    public String externalId;
    public Double changeFor;
}
