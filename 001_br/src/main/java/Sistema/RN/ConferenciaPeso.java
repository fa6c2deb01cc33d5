/*
 * Decides whether a weighed, label-priced product must be put back on the scale, and compares the
 * label weight with the scale reading against a configured margin. precisaRepesar is asked first;
 * conferirRepesagem then takes the new reading and either accepts it, returns a
 * supervisor-approved weight, or marks the item as criticized. The margin and the divergence
 * action are read once, when the object is built. Each supervisor login is stored so getSupervisor
 * can report who approved.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.Util.PdvConf.Aba.BalancaAba;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ConferenciaPeso {

    private static final PdvControl pdvControl = PdvControl.getPdvControl();
    /**
     * Configured tolerance, rescaled in the constructor to the quantity scale; a difference whose
     * absolute value is at or below it is accepted.
     */
    private BigDecimal margemSegurancaConferenciaPeso;
    private final BalancaAba.EnumAcaoDivirgenciaConferencia acaoDivirgenciaConferenciaPeso;
    /**
     * Set by every supervisorAutorizou call, including to null on a refused login.
     */
    private UsuarioPdv supervisor;

    public ConferenciaPeso() {
        this.margemSegurancaConferenciaPeso = pdvControl.getConfiguracao().getBigDecimal(PdvConfConectaECF.IIiiIiiIIiIi(""), 3);
        this.acaoDivirgenciaConferenciaPeso = (BalancaAba.EnumAcaoDivirgenciaConferencia) EnumUtils.getPorId(
            BalancaAba.EnumAcaoDivirgenciaConferencia.class, pdvControl.getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), 0));
        
        int precisaoMascara = pdvControl.getConfiguracao().getInt(PdvConfConectaECF.IIiiIiiIIiIi(""), 1);
        int precisaoCampo = pdvControl.getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), 1);
        
        // Clamping to 1..1000000 keeps the divisor below from being zero or negative.
        precisaoMascara = Util.clamp(precisaoMascara, 1, 1000000);
        precisaoCampo = Util.clamp(precisaoCampo, 1, 1000000);
        
        // Rescales the margin by precisaoCampo / precisaoMascara; e.g. a margin of 3 with
        // precisaoMascara 1000 and precisaoCampo 1 becomes 0.003.
        this.margemSegurancaConferenciaPeso = this.margemSegurancaConferenciaPeso.divide(new BigDecimal(precisaoMascara))
                .multiply(new BigDecimal(precisaoCampo));
    }

    /**
     * Returns true only when every product check passes and no weight has been read yet (null or
     * zero); a configuration value of 1 turns the check off entirely.
     */
    public boolean precisaRepesar(ProdutoPdv produto, BigDecimal peso) {

        if (pdvControl.getConfiguracao().getInt(PdvConfConectaECF.IIiiIiiIIiIi(""), 0) == 1) {
            return false;
        }

        if (!produto.isConferirPeso()) {
            return false;
        }

        if (!produto.isVendidoPelaEtiquetaBalanca()) {
            return false;
        }

        if (produto.isFaltaQuantidade()) {
            return false;
        }

        return Util.bigDecimalNullOrZero(peso);
    }

    /**
     * A null result means the caller keeps pesoInformado: either no check applies, the reading is
     * within the margin, or the item was criticized. A non-null result is the weight a supervisor
     * approved under the configured action. The argument in is the raw scale reading.
     */
    public BigDecimal conferirRepesagem(ProdutoPdv produto, BigDecimal pesoInformado, BigDecimal in) {

        if (pdvControl.getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), 0) == 1) {
            return null;
        }

        if (!produto.isConferirPeso()) {
            return null;
        }

        if (!produto.isVendidoPelaEtiquetaBalanca()) {
            return null;
        }

        if (produto.isFaltaQuantidade()) {
            return null;
        }

        if (Util.bigDecimalNullOrZero(in)) {
            return null;
        }

        BigDecimal pesoBalanca = in;
        // For a product with a gross unit weight and no decimal places in its unit, the reading
        // becomes a unit count; e.g. 1.250 on the scale with peso bruto 0.250 gives 5, rounded
        // half-even to a whole number.
        if (!Util.bigDecimalNullOrZero(produto.getPesoBruto()) && produto.getCasasDecimaisUnidade() == 0) {
            pesoBalanca = in.divide(produto.getPesoBruto(), 0, RoundingMode.HALF_EVEN);
        }

        BigDecimal diferenca = pesoBalanca.subtract(pesoInformado);

        String diferencaSTR = Util.formataNumero(diferenca, Util.getMascaraQuantidade(3), 0);
        String pesoEtiquetaSTR = Util.formataNumero(pesoInformado, Util.getMascaraQuantidade(3), 0);
        String pesoBalancaSTR = Util.formataNumero(pesoBalanca, Util.getMascaraQuantidade(3), 0);

        pdvControl.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""));
        pdvControl.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), new StringBuilder().insert(0, VendaManual.IIiiIiiIIiIi("")).append(pesoEtiquetaSTR).toString());
        pdvControl.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), new StringBuilder().insert(0, VendaManual.IIiiIiiIIiIi("")).append(pesoBalancaSTR).toString());
        pdvControl.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), new StringBuilder().insert(0, VendaManual.IIiiIiiIIiIi("")).append(diferencaSTR).toString());

        // Within tolerance, e.g. label 1.000, scale 1.002, margin 0.003, so the difference of
        // 0.002 is accepted. Clearing conferirPeso makes both precisaRepesar and conferirRepesagem
        // skip this product afterwards.
        if (diferenca.abs().compareTo(margemSegurancaConferenciaPeso) <= 0) {
            produto.setConferirPeso(false);
            return null;
        }

        String critica = new StringBuilder()
            .insert(0, PdvConfConectaECF.IIiiIiiIIiIi(""))
            .append(diferencaSTR)
            .append(VendaManual.IIiiIiiIIiIi(""))
            .append(pesoEtiquetaSTR)
            .append(PdvConfConectaECF.IIiiIiiIIiIi(""))
            .append(pesoBalancaSTR)
            .append(VendaManual.IIiiIiiIIiIi(""))
            .toString();

        boolean tratado = false;
        
        // Each action asks for a supervisor login; if it is refused, the break falls through to
        // the criticism below.
        switch (acaoDivirgenciaConferenciaPeso) {
            case CONSIDERAR_PESO_ETIQUETA:
                if (supervisorAutorizou()) {
                    pdvControl.getLog().escreve(VendaManual.IIiiIiiIIiIi(""), new StringBuilder().insert(0, PdvConfConectaECF.IIiiIiiIIiIi("")).append(pesoInformado).append(VendaManual.IIiiIiiIIiIi("")).toString());
                    return pesoInformado;
                } else {
                    break;
                }
                
            case CONSIDERAR_PESO_CONFERENCIA:
                if (supervisorAutorizou()) {
                    pdvControl.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), new StringBuilder().insert(0, VendaManual.IIiiIiiIIiIi("")).append(pesoBalanca).append(PdvConfConectaECF.IIiiIiiIIiIi("")).toString());
                    return pesoBalanca;
                } else {
                    break;
                }
                
            case CONSIDERAR_PESO_MAIOR:
                if (supervisorAutorizou()) {
                    // Takes the larger of the two values, e.g. scale 1.200 against label 1.000
                    // returns 1.200.
                    BigDecimal maior = pesoBalanca.max(pesoInformado);
                    pdvControl.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), new StringBuilder().insert(0, VendaManual.IIiiIiiIIiIi("")).append(maior).append(PdvConfConectaECF.IIiiIiiIIiIi("")).toString());
                    return maior;
                } else {
                    break;
                }
                
            case CONSIDERAR_PESO_MENOR:
                if (supervisorAutorizou()) {
                    BigDecimal menor = pesoBalanca.min(pesoInformado);
                    pdvControl.getLog().escreve(VendaManual.IIiiIiiIIiIi(""), new StringBuilder().insert(0, PdvConfConectaECF.IIiiIiiIIiIi("")).append(menor).append(VendaManual.IIiiIiiIIiIi("")).toString());
                    return menor;
                } else {
                    break;
                }
                
            default:
                tratado = false;
        }
        
        // Sem autorização do supervisor (ou bloqueio), o item fica criticado
        if (!tratado) {
            pdvControl.getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""));
            // The criticism text and flag are left on the product for the caller to act on.
            produto.setCritica(critica);
            produto.setCriticado(true);
        }

        return null;
    }

    /**
     * Opens the supervisor login for this release type; a non-null user means approval, and that
     * user is kept in the supervisor field.
     */
    private boolean supervisorAutorizou() {
        supervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_CONFERENCIA_PESO_AUTO_ATENDIMENTO, 1, PdvConfConectaECF.IIiiIiiIIiIi(""));
        if (supervisor != null) {
            return true;
        } else {
            return false;
        }
    }

    public static void desativarConferenciaNoPDV() {
        pdvControl.getConfiguracao().setaPropriedade(VendaManual.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
        pdvControl.exibeMensagem(VendaManual.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
    }

    public static void ativarConferenciaNoPDV() {
        // Activation is refused, with a message, while this configuration value is 0.
        if (pdvControl.getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi(""), 0) == 0) {
            pdvControl.exibeMensagem(PdvConfConectaECF.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""));
            return;
        }
        pdvControl.getConfiguracao().setaPropriedade(PdvConfConectaECF.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""));
        pdvControl.exibeMensagem(PdvConfConectaECF.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""));
    }

    /**
     * Returns the last approving supervisor only when the logged-in operator is not a supervisor;
     * otherwise returns null.
     */
    public UsuarioPdv getSupervisor() {
        if (!pdvControl.getUsuario().isSupervisor()) {
            return supervisor;
        }
        return null;
    }
}
