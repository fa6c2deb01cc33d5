package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.sped.fiscal.IndicadorApuracaoIpi;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E500", descricao = "")
public class RegistroE500 extends RegistroSped implements RegistroBlocoE {

    public static final long serialVersionUID = 177850032912157511L;

    private LocalDate dataInicial; // Data inicial a que a apuração se refere
    private LocalDate dataFinal; // Data final a que a apuração se refere
    private IndicadorApuracaoIpi apuracaoIpi; // Indicador de Período de Apuração do IPI

    private HashMap<String, RegistroE510> resumo = new HashMap<String, RegistroE510>();

    private RegistroE520 apuracao = new RegistroE520();

    /**
     * @return the dataInicial
     */
    public LocalDate getDataInicial() {
        return dataInicial;
    }

    /**
     * @param dataInicial
     *            the dataInicial to set
     */
    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    /**
     * @return the dataFinal
     */
    public LocalDate getDataFinal() {
        return dataFinal;
    }

    /**
     * @param dataFinal
     *            the dataFinal to set
     */
    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * @return the apuracaoIpi
     */
    public IndicadorApuracaoIpi getApuracaoIpi() {
        return apuracaoIpi;
    }

    /**
     * @param apuracaoIpi
     *            the apuracaoIpi to set
     */
    public void setApuracaoIpi(IndicadorApuracaoIpi apuracaoIpi) {
        this.apuracaoIpi = apuracaoIpi;
    }

    /**
     * @return the resumo
     */
    public HashMap<String, RegistroE510> getResumo() {
        return resumo;
    }

    /**
     * @param resumo
     *            the resumo to set
     */
    public void setResumo(HashMap<String, RegistroE510> resumo) {
        this.resumo = resumo;
    }

    /**
     * @return the apuracao
     */
    public RegistroE520 getApuracao() {
        return apuracao;
    }

    /**
     * @param apuracao
     *            the apuracao to set
     */
    public void setApuracao(RegistroE520 apuracao) {
        this.apuracao = apuracao;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        this.appendString(sb, this.getRegistro());
        this.appendString(sb, this.getApuracaoIpi() != null ? this.getApuracaoIpi().getId() : "");
        this.appendData(sb, this.getDataInicial());
        this.appendData(sb, this.getDataFinal());
        this.appendFim(sb);
        return sb.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {
        if (this.getApuracaoIpi() == null) {
            this.getExcecoes().add(new SpedException(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""),
                    this.getClass(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        }
        return this.excecoes;
    }
}
