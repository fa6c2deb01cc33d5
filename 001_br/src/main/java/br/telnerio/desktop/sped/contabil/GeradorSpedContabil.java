/*
 * Builds the records of a SPED accounting file into a shared model, then packages the result.
 * gerar fills the opening block (0000, 0007, 0020) and the I010 identification, with its I030
 * opening term and I050 chart-of-accounts entries. It then hands the same model to
 * GeradorSpedContabilMovimentacao for movements, builds the J900 closing term with its J930
 * signatories, and lets ArquivoSpedContabil write the file from the model. Data problems are not
 * thrown; they are collected as SpedContabilException entries in the model and bundled as a report
 * beside the file. The steps depend on gerar's order, because geraTermoAbertura and
 * geraPlanoContas attach to the I010 that geraIdentificacaoEscrituracao creates.
 */
package br.telnerio.desktop.sped.contabil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.Signatario;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ContaContabilReferencial;
import br.telnerio.commons.domain.pojo.enuns.TipoContabilizacaoSped;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaContabilReferencialCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.SignatarioCommonRN;
import br.telnerio.commons.sped.contabil.IdentificacaoSignatario;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.bloco0.Registro0000;
import br.telnerio.commons.sped.contabil.bloco0.Registro0007;
import br.telnerio.commons.sped.contabil.bloco0.Registro0020;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI010;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI030;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI050;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI051;
import br.telnerio.commons.sped.contabil.blocoi.RegistroI052;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ900;
import br.telnerio.commons.sped.contabil.blocoj.RegistroJ930;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.util.HashMap;
import java.util.List;

public class GeradorSpedContabil extends AbstractRemota {

    /**
     * Shared state that every gera method reads and writes; it must be set through setModel before
     * gerar, since each step dereferences it without a null check.
     */
    private GeradorSpedContabilModel model;
    /**
     * Maps an account id to the ContaContabil loaded for it, so a parent shared by many accounts,
     * or an ancestor walked by buscaNatureza, is fetched once per generator instance. Only found
     * accounts are stored, so a missing parent is queried again each time it is referenced.
     * Nothing in this class clears the map, so entries persist for as long as the instance is
     * reused.
     */
    private HashMap<Long, ContaContabil> cacheContasPai = new HashMap<Long, ContaContabil>();

    public GeradorSpedContabilModel getModel() {
        return model;
    }

    public void setModel(GeradorSpedContabilModel model) {
        this.model = model;
    }

    /**
     * The 0020 records are produced only in DESCENTRALIZADA mode; every other step always runs.
     * The result is a closed Malote wrapped in a Remessa, holding the SPED file under the model's
     * file name, preceded by the exceptions report when at least one exception was collected.
     */
    public Remessa gerar() throws SpedContabilException, UnicoMensagemUsuarioException {

        this.geraAbertura();
        if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.DESCENTRALIZADA)) {
            this.geraDadosFilialMatriz();
        }
        this.geraInscricoesCadastrais();
        this.geraIdentificacaoEscrituracao();
        this.geraTermoAbertura();
        this.geraPlanoContas();

        // The movement generator receives this same model, so it runs after the chart of accounts
        // exists under I010 and before the closing records are created.
        GeradorSpedContabilMovimentacao gerador = new GeradorSpedContabilMovimentacao(this.getModel());
        gerador.gerar();

        this.geraEncerramento();

        // The file is assembled only once every record is in the model, and by then the exceptions
        // added by earlier steps, such as missing signatory data in geraEncerramento, are already
        // in the list checked below.
        ArquivoSpedContabil arquivo = new ArquivoSpedContabil(this.getModel());
        arquivo.gerarArquivo();

        Malote malote = new Malote();

        // With an empty exception list the archive holds only the SPED file; otherwise the report
        // is included first, under a fixed entry name.
        if (this.getModel().getExcecoesArquivo().size() > 0) {
            malote.inclui(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
                    this.imprimirExcecoesArquivo(this.getModel().getExcecoesArquivo()));
        }
        malote.inclui(this.getModel().getNomeArquivo(), arquivo.getArquivo());

        // The archive is closed here, before it is handed to Remessa, so every entry must already
        // be included.
        malote.fecha();

        return new Remessa(malote);
    }

    /**
     * Renders the collected exceptions as a three-column report (record code, record description,
     * message), with column positions 10, 40 and 70, and returns the bytes of the viewer's stream.
     * The code and description come from the RegistroSpedContabilAnotacao on each exception's
     * class. Rows follow list order, so the description is grouped only when exceptions of one
     * record were added one after another.
     */
    public byte[] imprimirExcecoesArquivo(List<SpedContabilException> excecoes) throws UnicoMensagemUsuarioException {

        SaidaRelatorio saida = new SaidaRelatorio(1, null);
        UViewer uviewer = new UViewer(saida, Fontes.IIiiIiiiiIIii(""), new int[]{10, 40, 70});

        uviewer.inicioRelatorio();
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), false);
        uviewer.escreveTitulo(Fontes.IIiiIiiiiIIii(""), false);
        uviewer.escreveTitulo(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), false);
        uviewer.fimTitulo();

        // Starts as null so the first row always prints its description. Example: three
        // RegistroJ930 exceptions in a row print the description once, followed by two blank
        // description cells; an exception of another class in between makes the next J930 row
        // print it again.
        Class classeAnterior = null;
        String registro = "";
        String descricaoRegistro = "";

        for (SpedContabilException excecao : excecoes) {

            uviewer.inicioLinha();

            // Both values are reset to empty when the annotation is missing, so the code of a
            // previous row never carries over to this one.
            if (excecao.getClasse().isAnnotationPresent(RegistroSpedContabilAnotacao.class)) {
                registro = excecao.getClasse().getAnnotation(RegistroSpedContabilAnotacao.class).registro();
                descricaoRegistro = excecao.getClasse().getAnnotation(RegistroSpedContabilAnotacao.class).descricao();
            } else {
                registro = "";
                descricaoRegistro = "";
            }

            uviewer.escreveColuna(registro);
            // The description is written only once for consecutive exceptions of the same record
            if (classeAnterior != null && classeAnterior.equals(excecao.getClasse())) {
                uviewer.escreveColuna("");
            } else {
                classeAnterior = excecao.getClasse();
                uviewer.escreveColuna(descricaoRegistro);
            }
            uviewer.escreveColuna(excecao.getMessage());

            uviewer.fimLinha();
        }

        uviewer.fimRelatorio();

        return uviewer.getStream();
    }

    /**
     * Creates the 0000 record and stores it in the model before filling it from the company's
     * CNPJ, registrations, full corporate name and the model's period dates. UF and the IBGE
     * municipality code are set only when the company has the id and the lookup returns a row;
     * otherwise those fields stay unset.
     */
    public void geraAbertura() {

        Registro0000 registro0000 = new br.telnerio.commons.sped.contabil.bloco0.Registro0000();
        this.getModel().setRegistro0000(registro0000);

        registro0000.setCnpj(this.getModel().getEmpresa().getCnpj());
        registro0000.setDataFinal(this.getModel().getDataFinal());
        registro0000.setDataInicial(this.getModel().getDataInicial());
        registro0000.setInscricaoEstadual(this.getModel().getEmpresa().getInscricaoEstadual());
        registro0000.setInscricaoMunicipal(this.getModel().getEmpresa().getInscricaoMunicipal());
        registro0000.setNome(this.getModel().getEmpresa().getRazaoSocialCompleta());

        Estado estado = null;
        if (this.getModel().getEmpresa().getIdEstado() != null) {
            estado = EstadoCommonRN.getInstance().buscarPorId(this.getModel().getEmpresa().getIdEstado());
            if (estado != null) {
                registro0000.setUf(estado.getCodigo());
            }
        }

        Cidade cidade = null;
        if (this.getModel().getEmpresa().getIdCidade() != null) {
            cidade = CidadeCommonRN.getInstance().buscarPorId(this.getModel().getEmpresa().getIdCidade());
            if (cidade != null) {
                registro0000.setCodigoMunicipio(cidade.getCodigoIBGE());
            }
        }
    }

    /**
     * In DESCENTRALIZADA mode this writes a single 0007 from the company itself. Otherwise it
     * writes one 0007 per branch of the company, and none when the query returns null or an empty
     * list. The administrator is the state code, and the registration number passes through
     * Util.apenasNumeros. Each record is added to the model list before it is filled, so a field
     * skipped by a null check leaves that record only partly set.
     */
    public void geraInscricoesCadastrais() {

        if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.DESCENTRALIZADA)) {
            Registro0007 registro0007 = new Registro0007();
            this.getModel().getRegistros0007().add(registro0007);

            Estado estado = null;
            if (this.getModel().getEmpresa().getIdEstado() != null) {
                estado = EstadoCommonRN.getInstance().buscarPorId(this.getModel().getEmpresa().getIdEstado());
                if (estado != null) {
                    registro0007.setAdministradora(estado.getCodigo());
                }
            }

            if (this.getModel().getEmpresa().getInscricaoEstadual() != null) {
                registro0007.setNumeroInscricao(Util.apenasNumeros(this.getModel().getEmpresa().getInscricaoEstadual()));
            }
        } else {
            List<Filial> filiais = FilialCommonRN.getInstance().getFiliaisPorEmpresa(this.getModel().getEmpresa().getIdEmpresa());
            if (filiais != null) {
                for (Filial filial : filiais) {
                    Registro0007 registro0007 = new Registro0007();
                    this.getModel().getRegistros0007().add(registro0007);

                    Estado estado = null;
                    if (filial.getIdEstado() != null) {
                        estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado());
                        if (estado != null) {
                            registro0007.setAdministradora(estado.getCodigo());
                        }
                    }

                    if (filial.getInscricaoEstadual() != null) {
                        registro0007.setNumeroInscricao(Util.apenasNumeros(filial.getInscricaoEstadual()));
                    }
                }
            }
        }
    }

    /**
     * A company flagged FILIAL gets a single 0020 describing the head office returned by
     * buscaMatriz. A MATRIZ gets one 0020 per branch from getFiliaisPorMatriz. Any other indicator
     * writes nothing. gerar calls this only in DESCENTRALIZADA mode.
     */
    public void geraDadosFilialMatriz() {

        if (this.getModel().getEmpresa().getIndicadorFilial().equals(IndicadorFilial.FILIAL)) {
            Filial matriz = FilialCommonRN.getInstance().buscaMatriz(this.getModel().getEmpresa());
            Registro0020 registro0020 = new Registro0020();
            this.getModel().getRegistros0020().add(registro0020);
            registro0020.setCnpj(matriz.getCnpj());

            Cidade cidade = null;
            if (this.getModel().getEmpresa().getIdCidade() != null) {
                cidade = CidadeCommonRN.getInstance().buscarPorId(matriz.getIdCidade());
                if (cidade != null) {
                    registro0020.setCodigoMunicipio(cidade.getCodigoIBGE());
                }
            }

            // The descentralization field copies the head office's own IndicadorFilial rather than
            // the company's.
            registro0020.setDescentralizacao(matriz.getIndicadorFilial());
            registro0020.setInscricaoEstadual(matriz.getInscricaoEstadual());
            registro0020.setInscricaoMunicipal(matriz.getInscricaoMunicipal());
            registro0020.setNumeroIdetificacaoJunta(matriz.getNumeroInscricaoJunta());

            Estado estado = null;
            if (matriz.getIdEstado() != null) {
                estado = EstadoCommonRN.getInstance().buscarPorId(matriz.getIdEstado());
                if (estado != null) {
                    registro0020.setUf(estado.getCodigo());
                }
            }
        } else if (this.getModel().getEmpresa().getIndicadorFilial().equals(IndicadorFilial.MATRIZ)) {
            // No null check on this list, unlike the branch list in geraInscricoesCadastrais.
            List<Filial> filiais = FilialCommonRN.getInstance().getFiliaisPorMatriz(this.getModel().getEmpresa());
            for (Filial filial : filiais) {
                Registro0020 registro0020 = new Registro0020();
                this.getModel().getRegistros0020().add(registro0020);
                registro0020.setCnpj(filial.getCnpj());

                Cidade cidade = null;
                if (this.getModel().getEmpresa().getIdCidade() != null) {
                    cidade = CidadeCommonRN.getInstance().buscarPorId(filial.getIdCidade());
                    if (cidade != null) {
                        registro0020.setCodigoMunicipio(cidade.getCodigoIBGE());
                    }
                }

                registro0020.setDescentralizacao(filial.getIndicadorFilial());
                registro0020.setInscricaoEstadual(filial.getInscricaoEstadual());
                registro0020.setInscricaoMunicipal(filial.getInscricaoMunicipal());
                registro0020.setNumeroIdetificacaoJunta(filial.getNumeroInscricaoJunta());

                Estado estado = null;
                if (filial.getIdEstado() != null) {
                    estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado());
                    if (estado != null) {
                        registro0020.setUf(estado.getCodigo());
                    }
                }
            }
        }
    }

    /**
     * Creates I010 and stores it in the model; geraTermoAbertura and geraPlanoContas hang their
     * records on it, so this must run before them. The version code is the value returned by
     * Fontes.IIiiIiiiiIIii, and the bookkeeping form is the model's indicator.
     */
    public void geraIdentificacaoEscrituracao() {

        RegistroI010 registroI010 = new RegistroI010();
        this.getModel().setRegistroI010(registroI010);
        registroI010.setCodigoVersao(Fontes.IIiiIiiiiIIii(""));
        registroI010.setFormaEscrituracao(this.getModel().getIndicadorFormaEscrituracao());
    }

    /**
     * Builds the I030 opening term and attaches it to the model's I010, which must already exist
     * or getRegistroI010() yields null and the call fails. The municipality is the city name,
     * whereas 0000 uses the IBGE code. The book nature and order number come from the same model
     * values that geraEncerramento puts into J900, so both terms describe the same book.
     */
    public void geraTermoAbertura() {

        RegistroI030 registroI030 = new RegistroI030();
        this.getModel().getRegistroI010().setRegistroI030(registroI030);
        registroI030.setCnpj(this.getModel().getEmpresa().getCnpj());
        registroI030.setDataArquivamentoAtoConstutivo(this.getModel().getEmpresa().getDataInscricaoJunta());

        Cidade cidade = null;
        if (this.getModel().getEmpresa().getIdCidade() != null) {
            cidade = CidadeCommonRN.getInstance().buscarPorId(this.getModel().getEmpresa().getIdCidade());
            if (cidade != null) {
                registroI030.setMunicipio(cidade.getNome());
            }
        }

        registroI030.setNaturezaLivro(this.getModel().getIndicadorFormaEscrituracao().getNaturezaLivro());
        registroI030.setNomeEmpresarial(this.getModel().getEmpresa().getRazaoSocialCompleta());
        registroI030.setNumeroIdentificacao(this.getModel().getEmpresa().getNumeroInscricaoJunta());
        registroI030.setNumeroOrdem(this.getModel().getNumeroOrdemLivroDiario());
    }

    /**
     * Emits one I050 per account of the company's exercise, in the order the query returns them,
     * and none when the query returns null. Each I050 takes its superior code from the parent
     * account, and its nature either from the account itself or inherited through buscaNatureza.
     * Its date is the last change, falling back to the registration date. It may also carry I051
     * referential and I052 agglutinating sub-records.
     */
    public void geraPlanoContas() {

        List<ContaContabil> contas = ContaContabilCommonRN.getInstance().buscaContaPorExercicioContabil(this.getModel().getEmpresa().getId(), this.getModel().getExercicio().getId());
        if (contas != null) {

            for (ContaContabil conta : contas) {
                RegistroI050 registroI050 = new RegistroI050();
                this.getModel().getRegistroI010().getRegistrosI050().add(registroI050);
                registroI050.setCodigoConta(conta.getCodigoExtenso());

                ContaContabil contaPai = null;
                if (conta.getIdContaPai() != null) {
                    // Cache first, then the database; only a parent that is found is stored.
                    contaPai = this.cacheContasPai.get(conta.getIdContaPai());
                    if (contaPai == null) {
                        contaPai = ContaContabilCommonRN.getInstance().buscarPorId(conta.getIdContaPai());
                        if (contaPai != null) {
                            this.cacheContasPai.put(contaPai.getId(), contaPai);
                        }
                    }
                    if (contaPai != null) {
                        registroI050.setCodigoContaSuperior(contaPai.getCodigoExtenso());
                    }
                }
                // contaPai is null for a root account or when the parent lookup fails;
                // buscaNatureza then sets nothing and the I050 keeps no nature.
                if (conta.getNatureza() == null) {
                    this.buscaNatureza(contaPai, registroI050);
                } else {
                    registroI050.setCodigoNatureza(conta.getNatureza());
                }

                registroI050.setDataInclusaoAlteracao(conta.getDataUltimaAlteracao() != null ? conta.getDataUltimaAlteracao() : conta.getDataCadastro());
                registroI050.setNivelConta(conta.getNivelConta());
                registroI050.setNomeConta(conta.getDescricao());
                registroI050.setTipoContaContabil(conta.getTipoContaContabil());

                // A referential id of 0 is treated like null and adds no I051; a referential id
                // whose row is not found also adds none.
                if (conta.getIdContaReferencial() != null && !conta.getIdContaReferencial().equals(0L)) {
                    ContaContabilReferencial contaReferencial = ContaContabilReferencialCommonRN.getInstance().buscarPorId(conta.getIdContaReferencial());
                    if (contaReferencial != null) {
                        RegistroI051 registroI051 = new RegistroI051();
                        registroI051.setCodigoContaReferencial(contaReferencial.getCodigoConta());
                        registroI051.setCodigoInstituicao(contaReferencial.getCodigoInstituicao());
                        registroI050.setContaReferencial(registroI051);
                    }
                }

                // The lookup is keyed by the parent id, so accounts with the same parent get the
                // same agglutinating lookup.
                ContaContabil contaAglutinadora = ContaContabilCommonRN.getInstance().buscaContaAglutinadora(conta.getIdContaPai());
                if (contaAglutinadora != null) {
                    RegistroI052 registroI052 = new RegistroI052();
                    registroI052.setCodigoContaAglutinadora(contaAglutinadora.getCodigoExtenso());
                    registroI050.setContaAglutinadora(registroI052);
                }
            }
        }
    }

    /**
     * Walks up the parent chain recursively until an ancestor has a non-null nature, then copies
     * that nature into the I050. It stops without setting anything on a null account, on a root
     * without a nature, or on an ancestor that cannot be found. Example: the account's parent B
     * has no nature and B's parent C has one; called with B, it loads C (through the cache) and
     * sets C's nature. Recursion depth equals the number of consecutive ancestors without a
     * nature.
     */
    public void buscaNatureza(ContaContabil contaPai, RegistroI050 registroI050) {
        if (contaPai != null) {
            if (contaPai.getNatureza() == null) {
                if (contaPai.getIdContaPai() != null) {
                    ContaContabil contaSuperior = this.cacheContasPai.get(contaPai.getIdContaPai());
                    if (contaSuperior == null) {
                        contaSuperior = ContaContabilCommonRN.getInstance().buscarPorId(contaPai.getIdContaPai());
                        if (contaSuperior != null) {
                            this.cacheContasPai.put(contaSuperior.getId(), contaSuperior);
                        }
                    }
                    this.buscaNatureza(contaSuperior, registroI050);
                }
            } else {
                registroI050.setCodigoNatureza(contaPai.getNatureza());
            }
        }
    }

    /**
     * Builds the J900 closing term for the period and its J930 signatories: first the company's
     * accountant, marked CONTADOR, then one J930 per Signatario found. A missing accountant name,
     * CPF or CRC, or an empty signatory list, does not stop generation. Each such gap adds a
     * SpedContabilException tagged with RegistroJ930 to the model, and the accountant's J930 is
     * still written with whatever values exist. getContador() is dereferenced without a check, so
     * the company must have one.
     */
    public void geraEncerramento() {

        RegistroJ900 registroJ900 = new RegistroJ900();
        this.getModel().setRegistroJ900(registroJ900);
        registroJ900.setDataInicial(this.getModel().getDataInicial());
        registroJ900.setDataFinal(this.getModel().getDataFinal());
        registroJ900.setNaturezaLivro(this.getModel().getIndicadorFormaEscrituracao().getNaturezaLivro());
        registroJ900.setNomeEmpresarial(this.getModel().getEmpresa().getRazaoSocialCompleta());
        registroJ900.setNumeroOrdem(this.getModel().getNumeroOrdemLivroDiario());

        RegistroJ930 registroJ930 = new RegistroJ930();
        registroJ900.getRegistrosJ930().add(registroJ930);
        String nomeSignatario = this.getModel().getEmpresa().getContador().getNome();
        String cpf = this.getModel().getEmpresa().getContador().getCpf();
        String crc = this.getModel().getEmpresa().getContador().getCrc();
        // The suffix depends on the contabilization type, so each message below reads differently
        // in DESCENTRALIZADA mode than in the other modes.
        String complementoMensagemExcecao = ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
        if (this.getModel().getTipoContabilizacaoSped().equals(TipoContabilizacaoSped.DESCENTRALIZADA)) {
            complementoMensagemExcecao = Fontes.IIiiIiiiiIIii("");
        }

        if (nomeSignatario == null || nomeSignatario.isEmpty()) {
            this.getModel().getExcecoesArquivo().add(new SpedContabilException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), RegistroJ930.class, Fontes.IIiiIiiiiIIii("") + complementoMensagemExcecao + ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        }
        // A present CPF is reduced to digits; a null or empty one is stored in the J930 unchanged
        // after the exception is recorded.
        if (cpf != null && !cpf.isEmpty()) {
            cpf = Util.apenasNumeros(cpf);
        } else {
            this.getModel().getExcecoesArquivo().add(new SpedContabilException(Fontes.IIiiIiiiiIIii(""), RegistroJ930.class, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + complementoMensagemExcecao + Fontes.IIiiIiiiiIIii("")));
        }
        if (crc == null || crc.isEmpty()) {
            this.getModel().getExcecoesArquivo().add(new SpedContabilException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), RegistroJ930.class, Fontes.IIiiIiiiiIIii("") + complementoMensagemExcecao + ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        }

        registroJ930.setCpf(cpf);
        registroJ930.setCrcContabilista(crc);
        registroJ930.setNomeSignatario(nomeSignatario);
        registroJ930.setSignatario(IdentificacaoSignatario.CONTADOR);

        // When this list is null or empty, an exception is recorded but the accountant's J930
        // added above is kept. Each additional signatory's CPF goes through Util.apenasNumeros
        // before it is stored.
        List<Signatario> signatarios = SignatarioCommonRN.getInstance().buscaPorIdFilial(this.getModel().getEmpresa().getId());
        if (signatarios != null && signatarios.size() > 0) {
            for (Signatario signatario : signatarios) {
                RegistroJ930 _registroJ930 = new RegistroJ930();
                _registroJ930.setCpf(Util.apenasNumeros(signatario.getCpf()));
                _registroJ930.setNomeSignatario(signatario.getNome());
                _registroJ930.setSignatario(signatario.getIdentificacaoSignatario());
                registroJ900.getRegistrosJ930().add(_registroJ930);
            }
        } else {
            this.getModel().getExcecoesArquivo().add(new SpedContabilException(Fontes.IIiiIiiiiIIii(""), RegistroJ930.class, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + complementoMensagemExcecao + Fontes.IIiiIiiiiIIii("")));
        }
    }
}
