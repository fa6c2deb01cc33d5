/*
 * Request model for a promotion: an admin user, a schedule, the stores it applies to and its
 * discounts. Null fields are omitted from the JSON, and adminUser is written under the snake_case
 * name admin_user.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PromocaoCresceVendas {
    @JsonProperty("admin_user")
    private AutenticacaoCresceVendas adminUser;

    private CresceVendasSchedule schedule;

    /**
     * Stores use the same AutenticacaoCresceVendas type as adminUser, so each store entry carries
     * the same fields as the admin user entry.
     */
    private List<AutenticacaoCresceVendas> stores;

    /**
     * A null list is left out of the output, while an empty list is sent as an empty array.
     */
    private List<DescontoPromocaoCresceVenda> discounts;

    public AutenticacaoCresceVendas getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(AutenticacaoCresceVendas adminUser) {
        this.adminUser = adminUser;
    }

    public CresceVendasSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(CresceVendasSchedule schedule) {
        this.schedule = schedule;
    }

    public List<AutenticacaoCresceVendas> getStores() {
        return stores;
    }

    public void setStores(List<AutenticacaoCresceVendas> stores) {
        this.stores = stores;
    }

    public List<DescontoPromocaoCresceVenda> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<DescontoPromocaoCresceVenda> discounts) {
        this.discounts = discounts;
    }
}
