/*
 * Models one D500 record of the PIS/COFINS contribution file. It holds a document's items and its
 * D501, D505 and D509 children. It decides whether the document is written at all
 * (isProcessarEntidade) and renders its layout line with the append helpers it inherits.
 * validarRegistro checks the PIS/COFINS CST of each item in itens, so the items must be loaded
 * before it runs. getLayout reads CacheContadorRegistro for the note's id, so that cache must
 * already hold an entry when a complementary description is present.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;
import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

@RegistroSpedFiscalAnotacao(registro = "D500", descricao = "")
@SuppressFBWarnings(value = {"MS_SHOULD_BE_FINAL"}, justification = "Mantido por compatibilidade")
public class RegistroD500 extends RegistroDocumentoFiscal implements RegistroBlocoDPisCofins {

    // Document models this record covers, filled once by the static block with three entries. The
    // field is public, static and non-final, so any caller can change the shared set.
    public static Collection<ModeloNotaFiscal> MODELOS_D500 = new HashSet<>();

    static {
        MODELOS_D500.add(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_COMUNICACAO);
        MODELOS_D500.add(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TELECOMUNICACAO);
        MODELOS_D500.add(ModeloNotaFiscal.NFCOM);
    }

    /**
     * Itens da nota fiscal
     */
    private List<NotaFiscalItem> itens = new ArrayList<>();
    private List<RegistroD501> registroD501 = new ArrayList<>();
    private List<RegistroD505> registroD505 = new ArrayList<>();
    // D509 children keyed by a Long id. There is no setter, so callers fill this map through the
    // getter.
    private HashMap<Long, RegistroD509> registroD509 = new HashMap<>();

    public List<NotaFiscalItem> getItens() {
        return itens;
    }

    public void setItens(List<NotaFiscalItem> itens) {
        this.itens = itens;
    }

    public List<RegistroD501> getRegistroD501() {
        return registroD501;
    }

    public void setRegistroD501(List<RegistroD501> registroD501) {
        this.registroD501 = registroD501;
    }

    public List<RegistroD505> getRegistroD505() {
        return registroD505;
    }

    public void setRegistroD505(List<RegistroD505> registroD505) {
        this.registroD505 = registroD505;
    }

    public HashMap<Long, RegistroD509> getRegistroD509() {
        return registroD509;
    }

    // True only when the document's PIS or COFINS value is strictly greater than zero. For
    // example, PIS 0 and COFINS 3.00 gives true, while both zero or both negative give false.
    public boolean isProcessarDocumento() {
        if (getValorPIS().compareTo(BigDecimal.ZERO) > 0 || getValorCofins().compareTo(BigDecimal.ZERO) > 0) {
            return true;
        }
        return false;
    }

    // A document is written only when the superclass rule accepts it and it also carries a
    // positive PIS or COFINS value.
    @Override
    public boolean isProcessarEntidade() {
        if (super.isProcessarEntidade() && isProcessarDocumento()) {
            return true;
        }
        return false;
    }

    // Builds the line in a local StringBuilder, not the shared getSb() buffer, so each call starts
    // empty. Field order is the layout order, and fields without a null guard assume the related
    // getters return non-null objects.
    @Override
    public String getLayout() {
        RegistroD500 documento = this;
        StringBuilder builder = new StringBuilder();
        documento.appendString(builder, documento.getRegistro());
        documento.appendString(builder, documento.getTipoOperacao().getId());
        documento.appendString(builder, documento.getTipoEmitente().getId());
        documento.appendString(builder, documento.getCodigoEntidade());
        documento.appendString(builder, documento.getModelo().getModeloSpedFiscal());
        documento.appendString(builder, documento.getSituacaoDocumento().getId());
        documento.appendString(builder, documento.getSerieDocumento());
        // An empty field is always written between the series and the document number.
        documento.appendString(builder, "");
        documento.appendString(builder, documento.getNumeroDocumento());
        documento.appendData(builder, documento.getDataEmissao());
        documento.appendData(builder, documento.getDataEntradaSaida());
        documento.appendNumero(builder, documento.getValorTotalDocumento(), 2);
        documento.appendNumero(builder, documento.getValorDesconto(), 2);
        documento.appendNumero(builder, documento.getValorTotalPrestacaoServico(), 2);
        documento.appendNumero(builder, documento.getValorNaoTributado(), 2);
        documento.appendNumero(builder, documento.getValorCobradoEmNomeTerceiro(), 2);
        documento.appendNumero(builder, documento.getValorOutrasDespesas(), 2);
        documento.appendNumero(builder, documento.getValorBaseICMS(), 2);
        documento.appendNumero(builder, documento.getValorICMS(), 2);
        // When the complementary description is non-null and not blank, this writes the record
        // counter value cached for the note's id. Otherwise the field is empty.
        documento.appendString(builder, documento.getDescricaoInformacaoComplementar() != null
                                        && !documento.getDescricaoInformacaoComplementar().trim().equals("") ?
                                   CacheContadorRegistro.getInstance().getRegistro(documento.getIdNotaFiscal())
                                   : "");
        documento.appendNumero(builder, documento.getValorPIS(), 2);
        documento.appendNumero(builder, documento.getValorCofins(), 2);
        //A chave so é informada a partir de 2025.
        if (documento.is2025()) {
            // When is2025() is false, the line ends after the COFINS value, so the field count
            // differs between the two cases.
            documento.appendString(builder, documento.getChaveNFE());
        }

        documento.appendFim(builder);
        return builder.toString();
    }

    // This record carries no fiscal observations, so it returns no observation class and the add
    // method below ignores what it receives.
    @Override
    public Class<? extends RegistroObservacaoLancamentoFiscal> getClasseObservacaoFiscal() {
        return null;
    }

    @Override
    public void addRegistroObservacaoFiscal(String referencia, RegistroObservacaoLancamentoFiscal o) {
        //Nao possui informações de observações
    }

    // Adds one exception per failed rule to the excecoes list and returns that list. Each message
    // joins two text pieces with the item's product and the document number, and the rules are
    // checked item by item in itens order.
    @Override
    public List<SpedException> validarRegistro() throws SpedException {
        RegistroD500 documento = this;
        // The list returned by super is not used. The result is this record's excecoes field.
        super.validarRegistro();
        for (NotaFiscalItem item : documento.getItens()) {
            // A missing COFINS CST and a missing PIS CST are reported separately, so an item
            // lacking both adds two exceptions.
            if (Util.stringNullOrEmpty(item.getCstCofins())) {
                documento.getExcecoes().add(new SpedException(
                        RegistroZ4.IiIIiiiiiiIiiI("")
                        , this.getClass(),
                        SystaxPis.IiIIiiiiiiIiiI("") + item.getProduto() + RegistroZ4.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                );
            }
            if (Util.stringNullOrEmpty(item.getCstPis())) {
                documento.getExcecoes().add(new SpedException(
                        SystaxPis.IiIIiiiiiiIiiI("")
                        , this.getClass(),
                        RegistroZ4.IiIIiiiiiiIiiI("") + item.getProduto() + SystaxPis.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                );
            }

            CstPisCofins cstPisCofins = null;
            // cstPisCofins stays null when either CST is missing or the two differ, and then every
            // later rule for this item is skipped. When both are equal, the shared code is looked
            // up through CstPisCofins.getById.
            if (!Util.stringNullOrEmpty(item.getCstPis()) && !Util.stringNullOrEmpty(item.getCstCofins())) {

                if (!item.getCstCofins().equals(item.getCstPis())) {
                    documento.getExcecoes().add(new SpedException(
                            RegistroZ4.IiIIiiiiiiIiiI("")
                            , this.getClass(),
                            SystaxPis.IiIIiiiiiiIiiI("") + item.getProduto() + RegistroZ4.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                    );
                } else {
                    cstPisCofins = CstPisCofins.getById(item.getCstCofins());
                }
            }
            // Skipped as well if the lookup returns null for the code.
            if (cstPisCofins != null) {
                // A CST not flagged as an entry code is reported.
                if (!cstPisCofins.getEntrada()) {
                    documento.getExcecoes().add(new SpedException(
                            SystaxPis.IiIIiiiiiiIiiI("")
                            , this.getClass(),
                            RegistroZ4.IiIIiiiiiiIiiI("") + item.getProduto() + SystaxPis.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                    );
                }

                //PIS e COFINS devem ter o mesmo sinal (ambos zerados ou ambos com valor)
                if (item.getPis().compareTo(BigDecimal.ZERO) != item.getCofins().compareTo(BigDecimal.ZERO)) {
                    // BigDecimal.compareTo yields -1, 0 or 1, so the signs must match, not just
                    // being zero or not. PIS 1.65 with COFINS 0 gives 1 against 0 and is reported.
                    // PIS -1 with COFINS 2 gives -1 against 1 and is reported as well.
                    documento.getExcecoes().add(new SpedException(
                            RegistroZ4.IiIIiiiiiiIiiI("")
                            , this.getClass(),
                            SystaxPis.IiIIiiiiiiIiiI("") + item.getProduto() + RegistroZ4.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                    );
                }
                //Para valores positivos, exige alguns testes de debitos e creditos.
                if (item.getPis().compareTo(BigDecimal.ZERO) > 0) {
                    // A positive PIS on a CST whose tributado flag is false is reported. A null
                    // flag skips this rule.
                    if (cstPisCofins.getTributado() != null && !cstPisCofins.getTributado()) {
                        documento.getExcecoes().add(new SpedException(
                                SystaxPis.IiIIiiiiiiIiiI("")
                                , this.getClass(),
                                RegistroZ4.IiIIiiiiiiIiiI("") + item.getProduto() + SystaxPis.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                        );
                    }
                    // A positive value also needs a credit type id. A null or zero id is reported.
                    if (Util.longNullOuZero(item.getIdTipoCredito()) && (item.getPis().compareTo(BigDecimal.ZERO) > 0 || item.getCofins().compareTo(BigDecimal.ZERO) > 0)) {
                        documento.getExcecoes().add(new SpedException(
                                RegistroZ4.IiIIiiiiiiIiiI("")
                                , this.getClass(),
                                SystaxPis.IiIIiiiiiiIiiI("") + item.getProduto() + RegistroZ4.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                        );
                    }
                } //Para valores zerados, exige alguns testes de debitos e creditos.
                else {
                    // PIS of zero or below on a CST flagged as taxed is reported. A null flag
                    // skips this rule too.
                    if (cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) {
                        documento.getExcecoes().add(new SpedException(
                                SystaxPis.IiIIiiiiiiIiiI("")
                                , this.getClass(),
                                RegistroZ4.IiIIiiiiiiIiiI("") + item.getProduto() + SystaxPis.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento())
                        );
                    }
                }
            }
        }

        // Returns the same list that getExcecoes() exposes.
        return documento.excecoes;
    }
}
