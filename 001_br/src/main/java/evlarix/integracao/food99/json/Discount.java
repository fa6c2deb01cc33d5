/*
 * Describes one discount: its Price amount, the target it applies to with that target's id, and
 * sponsorship shares held in a list created empty at construction.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Discount {

  public Price amount;
  public String target;
  public String targetId;
  public List<SponsorshipValue> sponsorshipValues = new ArrayList<>();

}
