/*
 * Builds the D700 line for an electronic communication service invoice (NFCom) and keeps its D730
 * analytical records grouped by CFOP, the same way D500 keeps D590. The layout follows D500 up to
 * the PIS and Cofins fields. It then adds the access key, the purpose and the billing type,
 * followed by a run of blank fields whose count depends on is2025().
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.fiscal.FaturamentoNFCom;
import br.telnerio.commons.sped.fiscal.FinalidadeNFCom;
import br.telnerio.commons.sped.fiscal.RegistroDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "D700", descricao = "NOTA FISCAL FATURA ELETRÔNICA DE SERVIÇOS DE COMUNICAÇÃO – NFCom (CÓDIGO 62)")
public class RegistroD700 extends RegistroDocumentoFiscal implements RegistroBlocoD {

    /**
     * Purpose and billing type are optional; when either is null, getLayout writes a blank field
     * in its place.
     */
    private FinalidadeNFCom finalidade;

    private FaturamentoNFCom faturamento;

    /**
     * Keyed by CFOP; a repeated key overwrites the earlier D730, and getCfopsD730 returns this
     * live map.
     */
    private final Map<String, RegistroD730> cfopsD730 = new HashMap<String, RegistroD730>();

    public FinalidadeNFCom getFinalidade() {
        return finalidade;
    }

    public void setFinalidade(FinalidadeNFCom finalidade) {
        this.finalidade = finalidade;
    }

    public FaturamentoNFCom getFaturamento() {
        return faturamento;
    }

    public void setFaturamento(FaturamentoNFCom faturamento) {
        this.faturamento = faturamento;
    }

    public Map<String, RegistroD730> getCfopsD730() {
        return cfopsD730;
    }

    public RegistroD730 getCfop(String cfop) {
        return getCfopsD730().get(cfop);
    }

    public void addCfop(String cfop, RegistroD730 registro) {
        getCfopsD730().put(cfop, registro);
    }

    @Override
    public String getLayout() {
        StringBuilder stb = new StringBuilder();

        appendString(stb, getRegistro());
        appendString(stb, this.getTipoOperacao().getId());
        appendString(stb, this.getTipoEmitente().getId());
        appendString(stb, getCodigoEntidade());
        appendString(stb, this.getModelo().getModeloSpedFiscal());
        appendString(stb, getSituacaoDocumento().getId());
        appendString(stb, getSerieDocumento());

        // Unlike D500, no subseries field is written between series and number.
        appendString(stb, getNumeroDocumento());
        appendData(stb, getDataEmissao());
        appendData(stb, getDataEntradaSaida());
        appendNumero(stb, getValorTotalDocumento(), 2);
        appendNumero(stb, getValorDesconto(), 2);
        appendNumero(stb, getValorTributadoICMSPrestacaoServico(), 2);
        appendNumero(stb, getValorNaoTributado(), 2);
        appendNumero(stb, getValorCobradoEmNomeTerceiro(), 2);
        appendNumero(stb, getValorOutrasDespesas(), 2);
        appendNumero(stb, getValorBaseICMS(), 2);
        appendNumero(stb, getValorICMS(), 2);
        // A blank description gives a blank field. Otherwise the code cached for this note id in
        // CacheContadorRegistro is written.
        if (getDescricaoInformacaoComplementar() == null || getDescricaoInformacaoComplementar().trim().equals("")) {
            appendString(stb, "");
        } else {
            appendString(stb, CacheContadorRegistro.getInstance().getRegistro(getIdNotaFiscal()));
        }
        // Two fields are appended either way, so the access key always lands at the same position.
        if (isEnviarDadosPisCofinsSpedFiscal()) {
            appendNumero(stb, getValorPIS(), 2);
            appendNumero(stb, getValorCofins(), 2);
        } else {
            appendString(stb, "");
            appendString(stb, "");
        }
        appendString(stb, getChaveNFE());
        appendString(stb, getFinalidade() != null ? getFinalidade().getId() : "");
        appendString(stb, getFaturamento() != null ? getFaturamento().getId() : "");

        // Campos não preenchidos

        appendString(stb, "");
        appendString(stb, "");
        appendString(stb, "");
        appendString(stb, "");
        appendString(stb, "");
        appendString(stb, "");
        appendString(stb, "");

        // When is2025() is true, an eighth blank field follows the seven above; otherwise the line
        // ends after seven.
        if (is2025()) {
            appendString(stb, "");
        }

        appendFim(stb);
        return stb.toString();
    }

    /**
     * Returns null as the observation class, and the add method below discards whatever it
     * receives, so this record keeps no observation records.
     */
    @Override
    public Class<? extends RegistroObservacaoLancamentoFiscal> getClasseObservacaoFiscal() {
        return null;
    }

    @Override
    public void addRegistroObservacaoFiscal(String chaveRegistro, RegistroObservacaoLancamentoFiscal registroObservacaoFiscal) {
    }
}
