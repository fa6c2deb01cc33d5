/*
 * Builds a fixed-width remittance file of 440-column records for a date range. The file has one
 * header, one detail record for each financial document the query returns for that range, and one
 * trailer. geraRemessa does the work in order: it creates the shared remessa field, adds the
 * header, lets geraRegistroDetalhe append each detail to that same field, then adds a trailer
 * carrying the detail count. Because details are appended inside geraRegistroDetalhe rather than
 * returned, remessa must exist before it runs and the trailer must come after it. addEndereco
 * fills the address and phone columns of each detail.
 */
package br.telnerio.commons.modulo.integracao.integracaoboavista;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaoboavista.enuns.NaturezaEndereco;
import br.telnerio.commons.modulo.integracao.integracaoboavista.enuns.Periodicidade;
import br.telnerio.commons.modulo.integracao.integracaoboavista.enuns.TipoRegistroBoaVista;
import br.telnerio.commons.modulo.integracao.integracaoboavista.enuns.TipoTituloBoaVista;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

public class IntegracaoArquivoBoaVista implements IntegracaoArquivo {

    /**
     * Start and end of the period; both bound the document query and are written into the header
     * as day, month and year.
     */
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * Output under construction; replaced on each geraRemessa call and filled by the header,
     * detail and trailer steps in that order.
     */
    private ArquivoRemessaIntegracao remessa;
    /**
     * Only its id is written, as the single header column 76.
     */
    private Periodicidade periodicidade;

    public IntegracaoArquivoBoaVista(LocalDate dataInicial, LocalDate dataFinal,
            Periodicidade periodicidade) {
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.periodicidade = periodicidade;
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {

        // A new file is created on every call, so a second call starts empty instead of adding
        // records to the previous file.
        this.remessa = new ArquivoRemessaIntegracao();
        Registro registroHeader = this.getRegistroHeader();
        remessa.add(registroHeader);

        // Appends the detail records to remessa as a side effect and returns only their count as
        // text, which the trailer needs.
        String registroDetalheNumero = this.geraRegistroDetalhe();

        Registro registroTrailler = this.getRegistroTrailler(registroDetalheNumero);
        remessa.add(registroTrailler);

        return this.remessa;
    }

    @Override
    public void importaArquivo() {
    }

    @Override
    public void visualizaArquivo() {
    }

    @Override
    public String getNomeArquivo() {
        // The name is a fixed prefix, then the current date and time formatted with a pattern,
        // then a fixed suffix.
        StringBuilder nome = new StringBuilder(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        nome.append(Util.formataDataHora(DataHoraFactory.getDataHora(), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
        nome.append(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
        return nome.toString();
    }

    private Registro getRegistroHeader() throws UnicoMensagemUsuarioException {
        // Each add names a field and gives its first and last column (counting from 1, both
        // inclusive), the value and a length of last minus first plus one. For example, 77 to 440
        // gives 364 blanks that pad the header to 440 columns.
        Registro registro = new Registro(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 440);
        // Column 1 holds 0 to mark the header; the trailer puts 9 in the same column.
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 1, 1, 0, 1);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 2, 31, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 30);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 32, 45, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 14);
        // The branch CNPJ comes from the current context, so the header identifies whichever
        // branch is active when the file is built; the trailer repeats it in the same columns.
        registro.addComoNumero(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 46, 59, Contexto.getInstance().getFilial().getCnpj(), 14, Boolean.TRUE);
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 60, 67, this.dataInicial, TipoData.DDMMAAAA, 8);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 68, 75, this.dataFinal, TipoData.DDMMAAAA, 8);
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 76, 76, this.periodicidade.getId(), 1);
        registro.addBrancos(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 77, 440, 364);
        return registro;
    }

    private String geraRegistroDetalhe() throws UnicoMensagemUsuarioException {

        // Each map holds the customer entity and the financial document under the two keys read
        // below. An empty list still gives a file with a header and a trailer whose count is 0.
        List<HashMap<String, Object>> registros = FinanceiroDadoRN.getInstance()
                .buscaDocumentosIntegracaoBoaVista(this.dataInicial, this.dataFinal);

        for (HashMap<String, Object> registro : registros) {
            Entidade entidade = (Entidade) registro.get(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
            FinanceiroDado financeiroDado = (FinanceiroDado) registro.get(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
            this.remessa.add(this.getRegistroDetalhe(entidade, financeiroDado));
        }
        // The count, for example "3" for three documents, is written as a number in trailer
        // columns 60 to 69.
        return Integer.toString(registros.size());
    }

    private Registro getRegistroDetalhe(Entidade entidade, FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 440);
        // Column 1 holds the detail record type taken from getTipoRegistro.
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 1, 1, this.getTipoRegistro(financeiroDado).getId(), 1);
        registro.addComoNumero(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 2, 15, entidade.getCnpjCpf(), 14, Boolean.TRUE);
        String razaoSocial;
        // Legal entities with a filled company name use it. Individuals, or companies without one,
        // fall back to the plain name, so for an individual columns 16 to 70 and 71 to 125 carry
        // the same text.
        if (entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA) && !Util.stringNullOrEmpty(entidade.getRazaoSocial())) {
            razaoSocial = entidade.getRazaoSocial();
        } else {
            razaoSocial = entidade.getNome();
        }
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 16, 70, razaoSocial, 55);
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 71, 125, entidade.getNome(), 55);
        // Fills columns 126 to 264, between the names and the email.
        this.addEndereco(registro, entidade);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 265, 314, entidade.getEmail(), 50);
        // Only the month and year of registration are written, in six digits.
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 315, 320, entidade.getDataCadastro(), TipoData.MMAAAA, 6);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 321, 360, financeiroDado.getDocumento(), 40);
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 361, 361, this.getTipoTitulo(financeiroDado).getId(), 1);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 362, 365, "", 4);
        // Amounts take 11 columns with 2 decimal places.
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 366, 376, financeiroDado.getValor(), 11, 2);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 379, 389, financeiroDado.getValorPago(), 11, 2);
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 392, 399, financeiroDado.getEmissao(), TipoData.DDMMAAAA, 8);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 400, 407, financeiroDado.getVencimento(), TipoData.DDMMAAAA, 8);
        // The payment date is written only for settled documents. For any other status an empty
        // numeric value fills the same eight columns, so the later fields keep their positions.
        if (financeiroDado.getStatus().equals(StatusFinanceiro.QUITADO.getId())) {
            registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 408, 415, financeiroDado.getPagamento(), TipoData.DDMMAAAA, 8);
        } else {
            registro.addComoNumero(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 408, 415, "", 8);
        }
        registro.addBrancos(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 416, 440, 25);
        return registro;
    }

    private Registro getRegistroTrailler(String registroDetalheNumero) throws UnicoMensagemUsuarioException {
        Registro registro = new Registro(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 440);
        // Record type 9 marks the trailer; columns 2 to 59 follow the header's layout.
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 1, 1, 9, 1);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 2, 31, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 30);
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 32, 45, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 14);
        registro.addComoNumero(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 46, 59, Contexto.getInstance().getFilial().getCnpj(), 14, Boolean.TRUE);
        // Number of detail records that geraRegistroDetalhe produced, passed in as text.
        registro.addComoNumero(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 60, 69, registroDetalheNumero, 10);
        registro.addBrancos(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 70, 440, 371);
        return registro;
    }

    private TipoRegistroBoaVista getTipoRegistro(FinanceiroDado financeiroDado) {
        return TipoRegistroBoaVista.J;
    }

    private TipoTituloBoaVista getTipoTitulo(FinanceiroDado financeiroDado) {
        // Maps the action of the document type to a title type. Both cheque actions become CHEQUE,
        // a receivable becomes DUPLICATA, and every other action becomes OUTROS.
        switch (financeiroDado.getTipoDocumento().getAcao()) {
            case CHEQUE_TERCEIRO:
                return TipoTituloBoaVista.CHEQUE;
            case CHEQUE:
                return TipoTituloBoaVista.CHEQUE;
            case RECEBER:
                return TipoTituloBoaVista.DUPLICATA;
            default:
                return TipoTituloBoaVista.OUTROS;
        }
    }

    private void addEndereco(Registro registro, Entidade entidade) throws UnicoMensagemUsuarioException {
        // The address nature is always written as MATRIZ, whatever the entity.
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 126, 126, NaturezaEndereco.MATRIZ.getId(), 1);
        Endereco endereco = entidade.getEndereco();
        // Street, number, a space and the complement are joined into the single 70-column address
        // field.
        StringBuilder enderecoStr = new StringBuilder();
        enderecoStr.append(endereco.getEndereco());
        enderecoStr.append("");
        enderecoStr.append(endereco.getNumero());
        enderecoStr.append(" ");
        enderecoStr.append(endereco.getComplemento());
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 127, 196, enderecoStr.toString(), 70);
        // City and state are looked up by id. When a lookup finds nothing, the field is written
        // empty instead of failing.
        Cidade cidade = CidadeRN.getInstance().buscarPorId(endereco.getIdCidade());
        registro.add(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 197, 226, cidade != null ? cidade.getNome() : "", 30);
        Estado estado = EstadoRN.getInstance().buscarPorId(endereco.getIdEstado());
        registro.add(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 227, 228, estado != null ? estado.getCodigo() : "", 2);
        registro.addComoNumero(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 229, 236, endereco.getCep(), 8, Boolean.TRUE);
        String ddd = "";
        String fone = "";
        // Only digits are kept. For 011987654321 the area code becomes 11 and the number
        // 987654321. With exactly three digits the number is empty. With fewer, substring throws,
        // the error is logged and both fields stay empty.
        String strTel = Util.apenasNumeros(entidade.getTelefone());
        if (!Util.stringNullOrEmpty(strTel)) {
            try {
                // skips the first digit; the next two are the area code, the rest the number
                ddd = strTel.substring(1, 3);
                fone = strTel.substring(3);
            } catch (IndexOutOfBoundsException e) {
                LogSistema.escreveErroFatal(e);
            }
        }
        registro.addComoNumero(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 237, 240, ddd, 4);
        registro.addComoNumero(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 241, 250, fone, 10);
        // Reset so a phone value cannot carry into the fax columns when the fax is empty or too
        // short to split.
        ddd = "";
        fone = "";
        strTel = Util.apenasNumeros(entidade.getFax());
        if (!Util.stringNullOrEmpty(strTel)) {
            try {
                ddd = strTel.substring(1, 3);
                fone = strTel.substring(3);
            } catch (IndexOutOfBoundsException e) {
                LogSistema.escreveErroFatal(e);
            }
        }
        registro.addComoNumero(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), 251, 254, ddd, 4);
        registro.addComoNumero(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 255, 264, fone, 10);
    }

}
