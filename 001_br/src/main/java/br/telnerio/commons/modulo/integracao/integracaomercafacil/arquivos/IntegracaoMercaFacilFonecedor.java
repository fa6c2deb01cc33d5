/*
 * Builds the MercaFacil supplier remittance. geraRemessa creates an empty ArquivoRemessaIntegracao
 * and fetches FORNECEDOR entities from EntidadeRN. It narrows them with getListaDadosIntregracao,
 * using the filiais given at construction, then appends one Registro per resulting entry in list
 * order. Each Registro is a fixed sequence of fields read from EntidadeAuxMercaFacil, so the
 * record layout is set entirely by the order of calls in getRegistroFornecedor.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.EntidadeAuxMercaFacil;

import java.util.List;

public class IntegracaoMercaFacilFonecedor implements IntegracaoArquivoMercaFacil {

    /**
     * The constructor keeps this reference as given, so the list's content at the time geraRemessa
     * runs is what gets used.
     */
    private List<Filial> filiais;

    public IntegracaoMercaFacilFonecedor(List<Filial> filiais) {
        this.filiais = filiais;
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        final ArquivoRemessaIntegracao arquivoRemessaIntegracao = new ArquivoRemessaIntegracao();
        geraRegistrosFornecedores(arquivoRemessaIntegracao);
        return arquivoRemessaIntegracao;
    }

    @Override
    public void importaArquivo() {
    }

    @Override
    public void visualizaArquivo() {
    }

    @Override
    public String getNomeArquivo() {
        return TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("");
    }

    private void geraRegistrosFornecedores(ArquivoRemessaIntegracao arquivoRemessaIntegracao) throws UnicoMensagemUsuarioException {
        // The entity lookup runs again on every geraRemessa call, so two calls can yield different
        // files if the supplier data changed in between.
        final List<EntidadeAuxMercaFacil> listaDadosIntregracao = getListaDadosIntregracao(filiais, EntidadeRN.getInstance().buscarEntidadesMercaFacil(TipoEntidade.FORNECEDOR));
        for (final EntidadeAuxMercaFacil entidade : listaDadosIntregracao) {
            arquivoRemessaIntegracao.add(getRegistroFornecedor(entidade));
        }
    }

    /**
     * Field order here is the record layout, and moving any line shifts every later field. The
     * last numeric argument of each call is the size handed to Registro, for example 20 for filial
     * and codigo, 100 for nome, 14 for cnpjCpf and 8 for cep.
     */
    private Registro getRegistroFornecedor(EntidadeAuxMercaFacil entidade) throws UnicoMensagemUsuarioException {
        final Registro registro = new Registro(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "");
        registro.addComoNumero(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, entidade.getFilial(), 20);
        registro.addComoNumero(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, entidade.getCodigo(), 20);
        registro.add(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, entidade.getNome(), 100);
        registro.addComoNumero(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, entidade.getCnpjCpf(), 14, true);
        registro.add(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, entidade.getEndereco(), 100);
        registro.add(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, entidade.getNumero(), 10);
        registro.add(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, entidade.getComplemento(), 20);
        registro.add(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, entidade.getBairro(), 50);
        registro.add(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, entidade.getCidade(), 50);
        registro.add(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, entidade.getEstado(), 2);
        registro.addComoNumero(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, entidade.getCep(), 8, true);
        // A null or empty phone becomes a blank field of size 0 instead of a numeric one.
        // Otherwise the value returned by Util.apenasNumeros is sent with size 11. Either way the
        // phone slot is written, so later fields keep their position.
        if (!Util.stringNullOrEmpty(entidade.getTelefone1())) {
            registro.addComoNumero(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, Util.apenasNumeros(entidade.getTelefone1()), 11);
        } else {
            registro.addBrancos(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, 0);
        }
        if (!Util.stringNullOrEmpty(entidade.getTelefone2())) {
            registro.addComoNumero(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, Util.apenasNumeros(entidade.getTelefone2()), 11);
        } else {
            registro.addBrancos(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, 0);
        }
        registro.add(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), 0, 0, entidade.getEmail(), 100);
        // The contact closes the record and, unlike every field before it, is added with
        // addSemSeparador.
        registro.addSemSeparador(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), 0, 0, entidade.getContato(), 100);
        return registro;
    }

}
