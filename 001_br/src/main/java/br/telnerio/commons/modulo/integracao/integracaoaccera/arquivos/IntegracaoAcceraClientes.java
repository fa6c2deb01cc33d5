/*
 * Builds the customer export file. geraRemessa writes one header record with the head-office
 * branch and the creation date, then one record for each customer that EntidadeRN returns for the
 * given end date, then the footer, in that order. getRegistro fills each customer record field by
 * field. Fields required by the layout get placeholder text when blank, and a missing salesperson
 * falls back to the head-office name. The two constructor values are the only state and are never
 * reassigned.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ClienteAccera;

import java.time.LocalDate;
import java.util.Iterator;

public class IntegracaoAcceraClientes extends IntegracaoAcceraBase {
    /**
     * Used both for the header CNPJ and as the salesperson fallback, so it must not be null.
     */
    private final Filial matriz;
    private final LocalDate dataFinal;

    public IntegracaoAcceraClientes(Filial matriz, LocalDate dataFinal) {
        this.matriz = matriz;
        this.dataFinal = dataFinal;
    }

    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        ArquivoRemessaIntegracao arquivo = new ArquivoRemessaIntegracao();
        arquivo.add(this.getRegistroCabecalhoComFilialDataCriacao(LancamentoBB.IiIIiiiiiiIiiI(""), this.matriz));
        // The raw Iterator casts each element to ClienteAccera; an element of another type would
        // throw ClassCastException and abort the whole file.
        Iterator iterator = EntidadeRN.getInstance().buscarListaClientesIntegracaoAccera(this.dataFinal).iterator();

        while(iterator.hasNext()) {
            ClienteAccera cliente = (ClienteAccera)iterator.next();
            arquivo.add(this.getRegistro(cliente));
        }

        arquivo.add(this.getRegistroRodape());
        return arquivo;
    }

    private Registro getRegistro(ClienteAccera clienteAccera) {
        Registro r = this.getRegistroValor(ProdutoNFE.IiIIiiiiiiIiiI(""));
        r.setSufixoCritica(LancamentoBB.IiIIiiiiiiIiiI("") + clienteAccera.getCodigo() + ProdutoNFE.IiIIiiiiiiIiiI(""));
        String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(clienteAccera.getCnpjCpf());
        r.add(LancamentoBB.IiIIiiiiiiIiiI(""), 0, 0, cpfCnpj, 18);
        // When the cleaned document is recognised as a CPF, the personal name goes in this column;
        // otherwise the company name is used. Either way the personal name still follows in the
        // next column.
        if(CPFCNPJ.isCPF(cpfCnpj)) {
            r.add(ProdutoNFE.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getNome(), 60);
        } else {
            r.add(LancamentoBB.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getRazaoSocial(), 60);
        }

        r.add(ProdutoNFE.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getNome(), 60);
        r.add(LancamentoBB.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getSiglaPais(), 3);
        r.add(ProdutoNFE.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getRegiao(), 60, false);
        this.addNaoInformadoSeNulo(r, LancamentoBB.IiIIiiiiiiIiiI(""), clienteAccera.getEstado(), 2);
        this.addNaoInformadoSeNulo(r, ProdutoNFE.IiIIiiiiiiIiiI(""), clienteAccera.getCidade(), 60);
        this.addNaoInformadoSeNulo(r, LancamentoBB.IiIIiiiiiiIiiI(""), clienteAccera.getBairro(), 60);
        this.addNaoInformadoSeNulo(r, ProdutoNFE.IiIIiiiiiiIiiI(""), clienteAccera.getEndereco().replace("", ""), 120);
        r.add(LancamentoBB.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getGrupoRede(), 60, false);
        r.add(ProdutoNFE.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getClassificacao(), 14, false);
        // A null or empty salesperson is replaced by the head office's full company name, so this
        // column is never empty.
        if(Util.stringNullOrEmpty(clienteAccera.getNomeVendedor())) {
            r.add("", 0, 0, this.matriz.getRazaoSocialCompleta(), 60);
        } else {
            r.add("", 0, 0, clienteAccera.getNomeVendedor(), 60, false, true);
        }

        r.add(LancamentoBB.IiIIiiiiiiIiiI(""), 0, 0, Util.formataDataHora(clienteAccera.getDataCadastro(), ProdutoNFE.IiIIiiiiiiIiiI("")), 8);
        // Only the digits of the CEP are kept before it is added.
        r.add(LancamentoBB.IiIIiiiiiiIiiI(""), 0, 0, Util.apenasNumeros(clienteAccera.getCep()), 18);
        String contato = clienteAccera.getContato();
        if(!Util.stringNullOrEmpty(contato) && contato.contains("")) {
            contato = contato.substring(0, contato.indexOf("")).trim();
        }

        r.add(ProdutoNFE.IiIIiiiiiiIiiI(""), 0, 0, contato, 60, false);
        // The status closes the record with addSemSeparador, matching the other record builders in
        // the base class.
        r.addSemSeparador(LancamentoBB.IiIIiiiiiiIiiI(""), 0, 0, clienteAccera.getStatus(), 1);
        return r;
    }

    public String getPrefixoArqquivo() {
        return ProdutoNFE.IiIIiiiiiiIiiI("");
    }
}
