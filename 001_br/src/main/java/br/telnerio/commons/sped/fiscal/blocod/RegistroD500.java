/*
 * Builds the D500 line for a communication or telecommunication service invoice and keeps its D590
 * analytical records grouped by CFOP. Callers fill the inherited document fields and register one
 * D590 per CFOP through addCfop. getLayout then writes the document fields as a single text line
 * in a fixed field order. The complementary-information field depends on CacheContadorRegistro
 * holding a code for this note's id.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.fiscal.RegistroDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "D500", descricao = "Nota Fiscal de serviço de comunicação e telecomunicação")
public class RegistroD500 extends RegistroDocumentoFiscal implements RegistroBlocoD {

    public static final long serialVersionUID = 5192732884699802556L;

    /**
     * Read-only collection of the two invoice models that belong to this record; trying to add to
     * it throws UnsupportedOperationException.
     */
    public static final Collection<ModeloNotaFiscal> MODELOS_D500 =
            Collections.unmodifiableCollection(Arrays.asList(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_COMUNICACAO, ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TELECOMUNICACAO));

    /**
     * Holds one D590 per CFOP. Adding a second record with the same CFOP replaces the first, and
     * getCfop returns null for a CFOP never added. The getter returns this live map, so callers
     * can change it directly.
     */
    private final Map<String, RegistroD590> cfopsD590 = new HashMap<String, RegistroD590>();

    public Map<String, RegistroD590> getCfopsD590() {
        return cfopsD590;
    }

    public RegistroD590 getCfop(String cfop) {
        return getCfopsD590().get(cfop);
    }

    public void addCfop(String cfop, RegistroD590 registro) {
        getCfopsD590().put(cfop, registro);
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
        appendString(stb, getSubserie());
        appendString(stb, getNumeroDocumento());
        appendData(stb, getDataEmissao());
        appendData(stb, getDataEntradaSaida());
        appendNumero(stb, getValorTotalDocumento(), 2);
        appendNumero(stb, getValorDesconto(), 2);
        appendNumero(stb, getValorTotalPrestacaoServico(), 2);
        appendNumero(stb, getValorNaoTributado(), 2);
        appendNumero(stb, getValorCobradoEmNomeTerceiro(), 2);
        appendNumero(stb, getValorOutrasDespesas(), 2);
        appendNumero(stb, getValorBaseICMS(), 2);
        appendNumero(stb, getValorICMS(), 2);
        // A null or whitespace-only description writes a blank field. Otherwise the field holds
        // the code that CacheContadorRegistro keeps for this note id, not the description text.
        if (getDescricaoInformacaoComplementar() == null || getDescricaoInformacaoComplementar().trim().equals("")) {
            appendString(stb, "");
        } else {
            appendString(stb, CacheContadorRegistro.getInstance().getRegistro(getIdNotaFiscal()));
        }

        // Both branches append two fields, so the later fields keep their position whether or not
        // PIS and Cofins values are sent.
        if (isEnviarDadosPisCofinsSpedFiscal()) {
            appendNumero(stb, getValorPIS(), 2);
            appendNumero(stb, getValorCofins(), 2);
        } else {
            appendString(stb, "");
            appendString(stb, "");
        }
        appendString(stb, getCodigoConta());
        appendString(stb, this.getTipoAssinante());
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
