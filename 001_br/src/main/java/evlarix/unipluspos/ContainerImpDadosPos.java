/*
 * Carries the catalog data a POS load sends: products, barcodes, optionals, groups, observations,
 * cancellation reasons, print jobs, payment finalizers, card administrators, price lists, waiters
 * and sales availability. Alongside the data it tracks the load itself: when it started, whether
 * it finished and any error message. isCargaExpirada compares the start time with the current time
 * from DataHoraFactory and reports a load that has run ten minutes or more. Except for the print
 * job list, every list getter returns whatever was set, null included.
 */
package evlarix.unipluspos;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.DisponibilidadeVendaPOS;
import br.telnerio.commons.domain.pojo.GrupoObservacao;
import br.telnerio.commons.domain.pojo.GrupoOpcional;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import evlarix.impressao.TrabalhoImpressao;

public class ContainerImpDadosPos {

    /**
     * The setters store each list by reference as passed, with no copying and no null checks.
     */
    private List<ProdutoMobilePos> produtoList;
    private List<ProdutoEan> codigoBarraList;
    private List<ProdutoOpcional> produtoOpcionalList;
    private List<GrupoProdutoMobilePos> grupoProdutoList;
    private List<GrupoOpcional> grupoOpcionalList;
    private List<Observacao> observacaoList;
    private List<GrupoObservacao> grupoObservacaoList;
    private List<MotivoCancelamentoOperacao> motivoCancelamentoOperacaoList;
    private List<TrabalhoImpressao> trabalhoImpressaoList;
    private List<Finalizador> finalizadorList;
    private List<AdministradoraCartao> administradoraCartaoList;
    private List<PautaPreco> pautaPrecoList;
    private List<ProdutoPautaPreco> produtoPautaPrecoList;
    private List<GarcomMobilePos> garcomList;
    private List<DisponibilidadeVendaPOS> disponibilidadeVendasList;

    /**
     * Jackson skips this property, so the start time never travels in the JSON and is known only
     * to the instance that set it. A deserialized container has it null and therefore never
     * reports expiry.
     */
    @JsonIgnore
    private LocalDateTime dataHoraInicioCarga;
    /**
     * Starts false and becomes true only through setCargaFinalizada.
     */
    private boolean cargaFinalizada = false;
    /**
     * Stays null unless a caller records an error, and nothing here clears it when a load
     * finishes.
     */
    private String msgErro;

    public List<ProdutoMobilePos> getProdutoList() {
        return produtoList;
    }

    public void setProdutoList(List<ProdutoMobilePos> produtoList) {
        this.produtoList = produtoList;
    }

    public List<ProdutoEan> getCodigoBarraList() {
        return codigoBarraList;
    }

    public void setCodigoBarraList(List<ProdutoEan> codigoBarraList) {
        this.codigoBarraList = codigoBarraList;
    }

    public List<ProdutoOpcional> getProdutoOpcionalList() {
        return produtoOpcionalList;
    }

    public void setProdutoOpcionalList(List<ProdutoOpcional> produtoOpcionalList) {
        this.produtoOpcionalList = produtoOpcionalList;
    }

    public List<GrupoProdutoMobilePos> getGrupoProdutoList() {
        return grupoProdutoList;
    }

    public void setGrupoProdutoList(List<GrupoProdutoMobilePos> grupoProdutoList) {
        this.grupoProdutoList = grupoProdutoList;
    }

    public List<GrupoOpcional> getGrupoOpcionalList() {
        return grupoOpcionalList;
    }

    public void setGrupoOpcionalList(List<GrupoOpcional> grupoOpcionalList) {
        this.grupoOpcionalList = grupoOpcionalList;
    }

    public List<Observacao> getObservacaoList() {
        return observacaoList;
    }

    public void setObservacaoList(List<Observacao> observacaoList) {
        this.observacaoList = observacaoList;
    }

    public List<GrupoObservacao> getGrupoObservacaoList() {
        return grupoObservacaoList;
    }

    public void setGrupoObservacaoList(List<GrupoObservacao> grupoObservacaoList) {
        this.grupoObservacaoList = grupoObservacaoList;
    }

    public List<MotivoCancelamentoOperacao> getMotivoCancelamentoOperacaoList() {
        return motivoCancelamentoOperacaoList;
    }

    public void setMotivoCancelamentoOperacaoList(List<MotivoCancelamentoOperacao> motivoCancelamentoOperacaoList) {
        this.motivoCancelamentoOperacaoList = motivoCancelamentoOperacaoList;
    }

    /**
     * The print job list is created lazily as an empty ArrayList and kept. Callers can add to the
     * returned list without a null check, and the additions stay in this container.
     */
    public List<TrabalhoImpressao> getTrabalhoImpressaoList() {
        if(trabalhoImpressaoList == null) {
            trabalhoImpressaoList = new ArrayList<>();
        }
        return trabalhoImpressaoList;
    }

    public void setTrabalhoImpressaoList(List<TrabalhoImpressao> trabalhoImpressaoList) {
        this.trabalhoImpressaoList = trabalhoImpressaoList;
    }

    public List<Finalizador> getFinalizadorList() {
        return finalizadorList;
    }

    public void setFinalizadorList(List<Finalizador> finalizadorList) {
        this.finalizadorList = finalizadorList;
    }

    public List<AdministradoraCartao> getAdministradoraCartaoList() {
        return administradoraCartaoList;
    }

    public void setAdministradoraCartaoList(List<AdministradoraCartao> administradoraCartaoList) {
        this.administradoraCartaoList = administradoraCartaoList;
    }

    public List<PautaPreco> getPautaPrecoList() {
        return pautaPrecoList;
    }

    public void setPautaPrecoList(List<PautaPreco> pautaPrecoList) {
        this.pautaPrecoList = pautaPrecoList;
    }

    public List<ProdutoPautaPreco> getProdutoPautaPrecoList() {
        return produtoPautaPrecoList;
    }

    public void setProdutoPautaPrecoList(List<ProdutoPautaPreco> produtoPautaPrecoList) {
        this.produtoPautaPrecoList = produtoPautaPrecoList;
    }

    public List<GarcomMobilePos> getGarcomList() {
        return garcomList;
    }

    public void setGarcomList(List<GarcomMobilePos> garcomList) {
        this.garcomList = garcomList;
    }

    public List<DisponibilidadeVendaPOS> getDisponibilidadeVendasList() {
        return disponibilidadeVendasList;
    }

    public void setDisponibilidadeVendasList(List<DisponibilidadeVendaPOS> disponibilidadeVendasList) {
        this.disponibilidadeVendasList = disponibilidadeVendasList;
    }

    public LocalDateTime getDataHoraInicioCarga() {
        return dataHoraInicioCarga;
    }

    public void setDataHoraInicioCarga(LocalDateTime dataHoraInicioCarga) {
        this.dataHoraInicioCarga = dataHoraInicioCarga;
    }

    public boolean isCargaFinalizada() {
        return cargaFinalizada;
    }

    public void setCargaFinalizada(boolean cargaFinalizada) {
        this.cargaFinalizada = cargaFinalizada;
    }

    public String getMsgErro() {
        return msgErro;
    }

    public void setMsgErro(String msgErro) {
        this.msgErro = msgErro;
    }

    /**
     * A missing start time means the load is not expired.
     */
    public boolean isCargaExpirada(){
        // MINUTES.between counts whole minutes and drops the rest. A load that has run 9 min 59 s
        // gives 9 and returns false; one at 10 min 0 s gives 10 and returns true. A start time
        // later than now gives a negative count and also returns false.
        if(getDataHoraInicioCarga() != null && ChronoUnit.MINUTES.between(getDataHoraInicioCarga(),
                DataHoraFactory.getDataHora()) >= 10) {
            return true;
        }
        return false;
    }

}
