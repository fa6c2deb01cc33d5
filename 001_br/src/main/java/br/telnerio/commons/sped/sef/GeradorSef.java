/*
 * Builds a SEF fiscal file for one branch (Filial) and packs it, with an optional PDF listing of
 * problems, into a Remessa. gerar first fills the block 0 records of the shared GeradorSefModel:
 * company, responsible signatory, accountant and profile. It then runs the sub-generators that
 * match the model's content indicator; each receives this object, so it can reach the same model
 * and the public processar* methods that collect deduplicated product, participant, CFOP and
 * complementary-information records. Problems found along the way are not thrown but added as
 * SefException entries to the model, and gerar turns them into the PDF once ArquivoSef has written
 * the file.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Signatario;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoSef;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;
import br.telnerio.commons.domain.regranegocio.PaisCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.SignatarioCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.TipoParticipante;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.sef.bloco0.Registro0000;
import br.telnerio.commons.sped.sef.bloco0.Registro0005;
import br.telnerio.commons.sped.sef.bloco0.Registro0030;
import br.telnerio.commons.sped.sef.bloco0.Registro0100;
import br.telnerio.commons.sped.sef.bloco0.Registro0150;
import br.telnerio.commons.sped.sef.bloco0.Registro0200;
import br.telnerio.commons.sped.sef.bloco0.Registro0210;
import br.telnerio.commons.sped.sef.bloco0.Registro0400;
import br.telnerio.commons.sped.sef.bloco0.Registro0450;
import br.telnerio.commons.sped.sef.blocoe.RegistroE003;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GeradorSef extends AbstractRemota
{
    /**
     * Shared state for a whole run: it must be set before gerar, and every record and exception
     * built here or by the sub-generators is stored in it.
     */
    private GeradorSefModel model;
    /**
     * Passed unchanged to GeradorSefInventario in the CONTROLES branch.
     */
    private List<TipoProduto> tiposProduto;
    /**
     * Unit-of-measure lookups keyed by id; gerar creates it anew, so processarProduto must not be
     * called before gerar has started.
     */
    private Map<Long, Unidademedida> cacheUnidadeMedida;

    /**
     * Order matters: the block 0 methods run before any sub-generator, and ArquivoSef is built
     * only after every branch has added its records to the model. Content values other than the
     * three handled ones still produce a file holding only the block 0 records.
     */
    public Remessa gerar() throws UnicoMensagemUsuarioException
    {
        // A fresh map per run, so units cached in an earlier run are not reused.
        cacheUnidadeMedida = new HashMap<Long, Unidademedida>();
        // Runs a native SQL command before any record is built.
        SqlNativo.executaComandoSql(FinalizadorMap.IiIIiiiiiiIiiI(""));


        processarInformacoesDaEmpresa();
        processarResponsavel();
        processarContador();
        processarPerfil();

        // Exactly one branch runs, chosen by the model's content indicator; each pulls in the
        // generators for that kind of file.
        if (getModel().getConteudo().equals(IndicadorConteudo.LANCAMENTOS))
        {
            processarRegistroE003();
            new GeradorSefNotaFiscal(this).gerar();
            new GeradorSefCupomFiscal(this).gerar();
            new GeradorSefApuracaoIcmsBlocoE(this).gerar();
        }
        else if (getModel().getConteudo().equals(IndicadorConteudo.CONTROLES))
        {
            // For CONTROLES the branch's own entity is registered as a participant first, with the
            // same-branch check switched on, before the inventory is generated.
            processarEntidade(Contexto.getInstance().getFilial().getIdEntidade(), true);
            new GeradorSefInventario(this, getTiposProduto()).gerar();
        }
        else if (getModel().getConteudo().equals(IndicadorConteudo.EXTRATO))
        {
        	new GeradorEDoc(this).gerar();	
        }

        // ArquivoSef reads the model filled above and writes the file into its byte stream.
        ArquivoSef arquivoSef = new ArquivoSef(model);
        arquivoSef.gerarArquivo();

        Malote malote = new Malote();

        // The exceptions PDF is added to the bundle only when at least one problem was recorded;
        // otherwise the bundle holds just the SEF file.
        if (getModel().getExcecoesArquivo().size() > 0)
        {
            malote.inclui("pdf", imprimirExcecoesArquivo(arquivoSef.getModel().getExcecoesArquivo(), getModel().getDataInicial(), getModel().getDataFinal()));
        }

        // The SEF file goes in under the model's file name; the bundle is closed before it is
        // wrapped in the Remessa.
        malote.inclui(getModel().getNomeArquivo(), arquivoSef.getBaos());
        malote.fecha();

        // The caller receives the bundle holding the file and, when problems were found, the PDF.
        return new Remessa(malote);
    }

    /**
     * Lays out a three-column report (register code, register description, message) with the
     * period dates as parameters, and returns the rendered bytes.
     */
    public byte[] imprimirExcecoesArquivo(List<SefException> excecoes, LocalDate dataInicial, LocalDate dataFinal)
                                   throws UnicoMensagemUsuarioException
    {
        SaidaRelatorio saida = new SaidaRelatorio(1, null);
        // The column positions 10, 40 and 70 set where the three columns start.
        UViewer viewer = new UViewer(saida, PerfilItemEdicao.IiIIiiiiiiIiiI(""), new int[] {10, 40, 70});
        viewer.inicioRelatorio();
        viewer.escreveParametro(FinalizadorMap.IiIIiiiiiiIiiI(""), dataInicial);
        viewer.escreveParametro(PerfilItemEdicao.IiIIiiiiiiIiiI(""), dataFinal);
        viewer.inicioTitulo();
        viewer.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PerfilItemEdicao.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(FinalizadorMap.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        // Holds the register class of the previous row, so the description is printed only when
        // the class changes.
        Class classeAnterior = null;
        String nomeRegistro;
        String descricaoRegistro;
        // Counts rows from 1; used to cut the listing short.
        int controle = 1;

        viewer.saltaLinha();
        viewer.escreveTexto(PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        viewer.saltaLinha();

        for (SefException ex : excecoes)
        {
            viewer.inicioLinha();

            nomeRegistro = null;
            descricaoRegistro = null;

            // Register code and description come from the RegistroSefAnotacao on the exception's
            // class; a class without it gets blank code and description columns.
            if (ex.getClasse().isAnnotationPresent(RegistroSefAnotacao.class))
            {
                nomeRegistro = ((RegistroSefAnotacao) ex.getClasse().getAnnotation(RegistroSefAnotacao.class)).registro();
                descricaoRegistro = ((RegistroSefAnotacao) ex.getClasse().getAnnotation(RegistroSefAnotacao.class)).descricao();
            }
            else
            {
                nomeRegistro = "";
                descricaoRegistro = "";
            }

            viewer.escreveColuna(nomeRegistro);

            // Only consecutive exceptions of the same class share one description; if classes
            // alternate, the description is printed again.
            if (classeAnterior != null && classeAnterior.equals(ex.getClasse()))
            {
                viewer.escreveColuna("");
            }
            else
            {
                classeAnterior = ex.getClasse();
                viewer.escreveColuna(descricaoRegistro);
            }

            viewer.escreveColuna(ex.getMessage());
            viewer.fimLinha();

            // controle reaches 800 right after the 799th row, so at most 799 messages are listed,
            // followed by one closing text line.
            controle++;

            // Limits the number of listed messages
            if (controle == 800)
            {
                viewer.escreveTexto(FinalizadorMap.IiIIiiiiiiIiiI(""));
                break;
            }
        }

        viewer.fimRelatorio();

        return viewer.getStream();
    }

    /*
     * Bloco 0 **********************************************************************************************************************************
     */
    private void processarInformacoesDaEmpresa()
    {
        // Fills Registro0000 from the branch's data; a city or state that is not found leaves the
        // IBGE city code at 0 and the UF empty.
        Filial filial = getModel().getFilial();
        String uf = "";
        Long codigoMunicipio = 0l;

        Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(filial.getIdCidade());

        if (cidade != null)
        {
            codigoMunicipio = cidade.getCodigoIBGE();
        }

        Estado estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado());

        if (estado != null)
        {
            uf = estado.getCodigo();
        }

        // CPF and country are always written empty; the content indicator, purpose and period come
        // from the model, not from the branch.
        Registro0000 reg0000 = new Registro0000();
        reg0000.setCnpj(filial.getCnpj());
        reg0000.setCodigoMunicipio(codigoMunicipio);
        reg0000.setConteudo(getModel().getConteudo());
        reg0000.setCpfContribuinte("");
        reg0000.setDataFinal(getModel().getDataFinal());
        reg0000.setDataInicial(getModel().getDataInicial());
        reg0000.setFinalidadeArquivo(getModel().getFinalidadeArquivo());
        reg0000.setInscricaoEstadual(filial.getInscricaoEstadual());
        reg0000.setInscricaoMunicipal(filial.getInscricaoMunicipal());
        reg0000.setNire(filial.getNumeroInscricaoJunta());
        reg0000.setNomeEmpresarial(filial.getRazaoSocialCompleta());
        reg0000.setNomeFantasia(filial.getNome());
        reg0000.setPais("");
        reg0000.setSuframa(filial.getSuframa());
        reg0000.setUf(uf);
        reg0000.setVersao(PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        getModel().setRegistro0000(reg0000);
    }

    /**
     * Builds Registro0005 from the branch's signatories. Having none or more than one is recorded
     * as a problem but does not stop the run.
     */
    private void processarResponsavel()
    {
        List<Signatario> listaSignatarios = SignatarioCommonRN.getInstance().buscaPorIdFilial(getModel().getFilial().getId());

        // Both the several-signatories and the no-signatory cases add one Registro0005 exception,
        // each with its own message.
        if (listaSignatarios.size() > 1)
        {
            getModel().getExcecoesArquivo().add(
                            new SefException(FinalizadorMap.IiIIiiiiiiIiiI(""), Registro0005.class,
                                            PerfilItemEdicao.IiIIiiiiiiIiiI("")));
        }
        else if (listaSignatarios.size() == 0)
        {
            getModel().getExcecoesArquivo().add(
                            new SefException(FinalizadorMap.IiIIiiiiiiIiiI(""), Registro0005.class,
                                            PerfilItemEdicao.IiIIiiiiiiIiiI("")));
        }

        // Only the first signatory returned is used; with an empty list no Registro0005 is set at
        // all.
        Iterator<Signatario> it = listaSignatarios.iterator();

        if (it.hasNext())
        {
            Signatario signatario = it.next();

            Registro0005 reg0005 = new Registro0005();
            reg0005.setNomeResponsavel(signatario.getNome());
            reg0005.setCpf(signatario.getCpf());
            reg0005.setIdentificacaoSignatario(signatario.getIdentificacaoSignatario());
            // Address, phone and e-mail come from the branch, not from the signatory; caixa postal
            // and fax are always written empty.
            reg0005.setEndereco(getModel().getFilial().getEndereco());
            reg0005.setNumeroEndereco(getModel().getFilial().getNumero());
            reg0005.setComplemento(getModel().getFilial().getComplemento());
            reg0005.setBairro(getModel().getFilial().getBairro());
            reg0005.setCep(getModel().getFilial().getCep());
            reg0005.setCaixaPostal("");
            reg0005.setFone(getModel().getFilial().getTelefone());
            reg0005.setFax("");
            reg0005.setEmail(getModel().getFilial().getEmail());
            getModel().setRegistro0005(reg0005);
        }
    }

    /**
     * Builds Registro0100 from the branch's accountant. The accountant and its address must be
     * present, as both are read without a null check.
     */
    private void processarContador()
    {
        Registro0100 reg0100 = new Registro0100();

        reg0100.setContador(getModel().getFilial().getContador());

        Cidade cidade;

        // A city or state id that is null or zero skips the lookup and leaves the IBGE code or the
        // UF unset on the record.
        if (!Util.longNullOuZero(getModel().getFilial().getContador().getEndereco().getIdCidade()))
        {
            cidade = CidadeCommonRN.getInstance().buscarPorId(getModel().getFilial().getContador().getEndereco().getIdCidade());

            if (cidade != null)
            {
                reg0100.setCodigoIBGE(cidade.getCodigoIBGE());
            }
        }

        Estado estado;

        if (!Util.longNullOuZero(getModel().getFilial().getContador().getEndereco().getIdEstado()))
        {
            estado = EstadoCommonRN.getInstance().buscarPorId(getModel().getFilial().getContador().getEndereco().getIdEstado());

            if (estado != null)
            {
                reg0100.setUf(estado.getCodigo());
            }
        }

        getModel().setRegistro0100(reg0100);
    }

    /**
     * Registro0030 joins the document indicator, the content indicator from the model and the
     * branch's SEF parameters.
     */
    private void processarPerfil()
    {
        Registro0030 reg0030 = new Registro0030();

        reg0030.setIndicadorDocumento(getModel().getIndicadorDocumento());
        reg0030.setParametroSef(getModel().getFilial().getParametroSef());
        reg0030.setIndicadorConteudo(getModel().getConteudo());
        getModel().setRegistro0030(reg0030);
    }

    // Bloco 0 - Fim ****************************************************************************************************************************

    public Registro0200 processarProduto(Long idProduto)
    {
        // Products are cached in the model under the id's string form, so each product becomes one
        // Registro0200 however many documents use it.
        Registro0200 registroProduto = getModel().getProdutos().get(idProduto.toString());

        if (registroProduto == null)
        {
            // On a cache miss the product is loaded and converted; an unknown id is not cached, so
            // each later call for it adds another exception.
            Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);

            if (produto != null)
            {
                registroProduto = new Registro0200();
                registroProduto.setCodigo(produto.getCodigo());
                // A product without an origin gets origin 0.
                registroProduto.setOrigem(produto.getOrigem() != null ? produto.getOrigem().getId().intValue() : 0);
                registroProduto.setTipoProdutoSef(getTipoProduto(produto.getTipoProduto()));

                Ncm ncm = NcmCommonRN.getInstance().buscarPorId(produto.getIdNcm());

                if (ncm != null)
                {
                    // The stored NCM keeps only its digits, while the genre code below is cut from
                    // the first two characters of the unfiltered code.
                    registroProduto.setNcm(Util.apenasNumeros(ncm.getCodigo()));

                    String ncmCodigosemPontos = ncm.getCodigo();

                    if (ncmCodigosemPontos != null && ncmCodigosemPontos.length() >= 2)
                    {
                        // Codes shorter than two characters leave the genre code unset.
                        registroProduto.setCodigoGenero(ncmCodigosemPontos.substring(0,2));
                    }
                }

                registroProduto.setDescricao(produto.getNome());

                // The service code is looked up as an NCM through CacheSistema using the product's
                // lei complementar id.
                Ncm ncmLeiComp = CacheSistema.getInstance().getNcm(produto.getIdLeiComplementar());

                if ( ncmLeiComp != null)
                {
                    registroProduto.setCodigoServicoLeiComplementar( ncmLeiComp.getCodigo());
                }

                // A null lookup result is stored too, but get then returns null again, so a
                // missing unit is queried again on each new product that uses it.
                Unidademedida p = cacheUnidadeMedida.get(produto.getIdUnidadeMedida());

                if (p == null)
                {
                    p = UnidademedidaCommonRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                    cacheUnidadeMedida.put(produto.getIdUnidadeMedida(), p);
                }

                if (p != null)
                {
                    registroProduto.setUnidadeMedida(p.getCodigo());
                }

                // Inputs are added before the record is cached, and after the unit is set, because
                // each Registro0210 copies the parent's unit.
                processaInsumos(idProduto, registroProduto);
                getModel().getProdutos().put(idProduto.toString(), registroProduto);
            }
            else
            {
                // A missing product is reported as a Registro0200 problem whose message carries
                // the id, and the method returns null.
                getModel().getExcecoesArquivo().add(
                                new SefException(FinalizadorMap.IiIIiiiiiiIiiI(""), Registro0200.class,
                                                new StringBuilder()
                                                                .append(PerfilItemEdicao.IiIIiiiiiiIiiI(""))
                                                                .append(idProduto)
                                                                .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                                                                .toString()));
            }
        }

        return registroProduto;
    }

    /**
     * Appends one Registro0210 to the product for each row of its technical sheet for this branch,
     * all dated with the file's period.
     */
    private void processaInsumos(Long idProduto, Registro0200 registroProduto)
    {
        List<FichaTecnicaProduto> insumos = FichaTecnicaProdutoCommonRN.getInstance().buscarListaPorIdProduto(
                        idProduto,
                        getModel().getFilial().getId(),
                        false,
                        ProducaoOrdemRN.getInstance().isOrdemProducao(getModel().getFilial()));

        // An empty technical sheet leaves the product's input list as it was.
        for (FichaTecnicaProduto insumo : insumos)
        {
            Registro0210 reg0210 = new Registro0210();
            reg0210.setCodigo(insumo.getCodigoProduto());
            reg0210.setQuantidade(insumo.getQuantidade());
            reg0210.setUnidadeMedidaFilho(insumo.getUnidadeMedida());
            // The parent unit is read from the Registro0200 being built, so it is null if the
            // product had no unit.
            reg0210.setUnidadeMedidaPai(registroProduto.getUnidadeMedida());
            reg0210.setDataInicial(getModel().getDataInicial());
            reg0210.setDataFinal(getModel().getDataFinal());
            registroProduto.getInsumos().add(reg0210);
        }
    }

    /**
     * Maps the system's product type onto the SEF type; a null type gives null, which the
     * Registro0200 then carries.
     */
    private TipoProdutoSef getTipoProduto(TipoProduto tipoProduto)
    {
        if (tipoProduto != null)
        {
            if (tipoProduto.equals(TipoProduto.MERCADORIA_PARA_REVENDA))
            {
                return TipoProdutoSef.MERCADORIA;
            }
            else if (tipoProduto.equals(TipoProduto.MATERIA_PRIMA))
            {
                return TipoProdutoSef.MATERIA_PRIMA;
            }
            else if (tipoProduto.equals(TipoProduto.EMBALAGEM))
            {
                return TipoProdutoSef.EMBALAGEM;
            }
            else if (tipoProduto.equals(TipoProduto.PRODUTO_EM_PROCESSO))
            {
                return TipoProdutoSef.FABRICACAO;
            }
            else if (tipoProduto.equals(TipoProduto.PRODUTO_ACABADO))
            {
                return TipoProdutoSef.ACABADO;
            }
            else if (tipoProduto.equals(TipoProduto.SUBPRODUTOS) || tipoProduto.equals(TipoProduto.PRODUTO_INTERMEDIARIO))
            {
                // Subproducts and intermediate products both become INTERMEDIARIO.
                return TipoProdutoSef.INTERMEDIARIO;
            }
            else if (tipoProduto.equals(TipoProduto.MATERIAL_USO_CONSUMO))
            {
                return TipoProdutoSef.BENS_ALMOXARIFADO;
            }
            else
            {
                // Any type not matched above falls back to OUTROS.
                return TipoProdutoSef.OUTROS;
            }
        }
        else
        {
            return null;
        }
    }

    /*
     * Bloco 0150 *******************************************************************************************************************************
     */
    public Registro0150 processarEntidade(Long idEntidade, boolean isMesmaFilialEntidade)
    {
        // Participants are cached in the model under the entity id's string form, so each entity
        // is built only once per run.
        String chave = idEntidade.toString();
        Registro0150 registroParticipante = getModel().getRegistros0150().get(chave);

        if (registroParticipante == null)
        {
            // geraParticipante may hand back a record already in the map under another entity id,
            // found by matching CNPJ/CPF.
            registroParticipante = geraParticipante(idEntidade);
            
            // Records flagged as already included are not stored again under this id, so one
            // CNPJ/CPF yields one Registro0150 in the file.
            if (!registroParticipante.isParticipanteJaIncluso())
            {
                getModel().getRegistros0150().put(chave, registroParticipante);
            }
        }

        // Runs on cached hits too, so each call with isMesmaFilialEntidade set for an entity not
        // marked as the branch's own adds another exception.
        if (isMesmaFilialEntidade && !registroParticipante.isPertenceFilial())
        {
            getModel().getExcecoesArquivo().add(
                            new SefException(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Registro0150.class,
                                            FinalizadorMap.IiIIiiiiiiIiiI("")));
        }

        return registroParticipante;
    }

    /**
     * Delegates to geraParticipanteEntidade with no extra handling.
     */
    private Registro0150 geraParticipante(Long idEntidade)
    {
        return geraParticipanteEntidade(idEntidade);
    }

    /**
     * Returns an empty Registro0150 when the entity is not found; otherwise either the existing
     * record with the same CNPJ/CPF or a new one built from the entity.
     */
    private Registro0150 geraParticipanteEntidade(Long idEntidade)
    {
        Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(idEntidade);

        Registro0150 registroParticipante = new Registro0150();

        if (entidade != null)
        {
            // The CNPJ/CPF check runs before any address lookup, so a duplicate document number
            // returns the earlier record without building a new one.
            Registro0150 retorno = buscarParticipantePorCnpjCpf(entidade.getCnpjCpf(), entidade.getCodigo());
            
            if (retorno != null)
            {
                return retorno;
            }
            
            // The entity's address is read without a null check, so an entity must have one.
            Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());

            if (cidade != null)
            {
                registroParticipante.setCodigoIBGECidade(cidade.getCodigoIBGE());
            }

            Estado estado = EstadoCommonRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());

            if (estado != null)
            {
                registroParticipante.setUf(estado.getCodigo());

                // The country code comes from the country linked to the state, so a state that is
                // not found also leaves the country unset.
                Pais pais = PaisCommonRN.getInstance().buscarPorId(estado.getIdPais());

                if (pais != null)
                {
                    registroParticipante.setCodigoPais(pais.getCodigoIbge().toString());
                }
            }

            // Individuals use their name; any other person type, null included, uses the company
            // name.
            if (TipoPessoa.FISICA.equals(entidade.getTipoPessoa()))
            {
                registroParticipante.setNome(entidade.getNome());
            }
            else
            {
                registroParticipante.setNome(entidade.getRazaoSocial());
            }

            registroParticipante.setInscricaoEstadual(entidade.getInscricaoEstadual());
            registroParticipante.setTipoContribuinte(entidade.getTipoContribuinte());
            registroParticipante.setCodigo(entidade.getCodigo());
            registroParticipante.setTipoPessoa(entidade.getTipoPessoa());
            registroParticipante.setCnpjCpf(entidade.getCnpjCpf());
            registroParticipante.setInscricaoSuframa(entidade.getInscricaoSuframa());
            registroParticipante.setPertenceFilial(entidade.isPertenceFilial());

            // The first non-zero flag in the order client, supplier, carrier, representative
            // decides the type; with none set the type stays unset.
            if (entidade.getCliente().intValue() != 0)
            {
                registroParticipante.setTipoParticipante(TipoParticipante.CLIENTE);
            }
            else if (entidade.getFornecedor().intValue() != 0)
            {
                registroParticipante.setTipoParticipante(TipoParticipante.FORNECEDOR);
            }
            else if (entidade.getTransportadora().intValue() != 0)
            {
                registroParticipante.setTipoParticipante(TipoParticipante.TRASPORTADOR);
            }
            else if (entidade.getRepresentante().intValue() != 0)
            {
                registroParticipante.setTipoParticipante(TipoParticipante.REPRESENTANTE);
            }
        }

        return registroParticipante;
    }

    /**
     * Scans every cached participant for one with the same CNPJ/CPF; returns null when none
     * matches.
     */
    private Registro0150 buscarParticipantePorCnpjCpf(String cnpjCpf, String codigo)
    {
        for (Registro0150 registro : getModel().getRegistros0150().values())
        {
            // The cached record's CNPJ/CPF is the receiver of equals, so every stored record must
            // have one.
            if (registro.getCnpjCpf().equals(cnpjCpf))
            {
                // The duplicate is reported only the first time it is hit, naming the type, person
                // kind and both entity codes; the flag then silences later hits.
                if (!registro.isParticipanteJaIncluso())
                {
                    getModel().getExcecoesArquivo().add(
                                    new SefException(PerfilItemEdicao.IiIIiiiiiiIiiI(""), Registro0150.class,
                                                    new StringBuilder()
                                    .insert(0, FinalizadorMap.IiIIiiiiiiIiiI(""))
                                                                    .append(TipoPessoa.FISICA.equals(registro.getTipoPessoa())
                                                                                                    ? PerfilItemEdicao.IiIIiiiiiiIiiI("")
                                                                                                    : FinalizadorMap.IiIIiiiiiiIiiI(""))
                                                                    .append(PerfilItemEdicao.IiIIiiiiiiIiiI(""))
                                                                    .append(registro.getTipoParticipante())
                                                                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                                                                    .append(registro.getCodigo())
                                                                    .append(PerfilItemEdicao.IiIIiiiiiiIiiI(""))
                                                                    .append(codigo)
                                                                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                                                                    .toString()));

                    // The flag also tells processarEntidade not to store the returned record under
                    // the new entity id.
                    registro.setParticipanteJaIncluso(true);
                }

                return registro;
            }
        }

        return null;
    }

    // Bloco 0150 - Fim *************************************************************************************************************************

    public Registro0400 processarCfop(String naturezaOperacao, String idNatureza, String cfopCodigo)
    {
        // CFOP records are keyed by the nature id; the description and code from the first call
        // for an id stay, and later arguments are ignored.
        Registro0400 reg0400 = getModel().getRegistros0400().get(idNatureza);

        if (reg0400 == null)
        {
            reg0400 = new Registro0400();
            reg0400.setId(idNatureza);
            reg0400.setDescricao(naturezaOperacao);
            reg0400.setCodigo(cfopCodigo);
            getModel().getRegistros0400().put(idNatureza, reg0400);
        }

        return reg0400;
    }

    /**
     * Cleans a complementary-information text, stores it as a Registro0450 under its id and
     * returns that id as the reference; a later call with the same id replaces the stored text.
     */
    public String processarInformacoesComplementares(Long idInformacoesComplementares, String informacao)
    {
        // The text must not be null; text that is blank after trimming returns at once and stores
        // nothing.
        informacao = informacao.trim();

        if (informacao.equals(new String()))
        {
            return new String();
        }

        // Line breaks, tabs and carriage returns are replaced first, and then two more patterns
        // are removed, so the replacements run in this order.
        informacao = informacao.replaceAll("\n", PerfilItemEdicao.IiIIiiiiiiIiiI(""));
        informacao = informacao.replaceAll("\t", " ");
        informacao = informacao.replaceAll("\r", FinalizadorMap.IiIIiiiiiiIiiI(""));
        informacao = informacao.replaceAll(PerfilItemEdicao.IiIIiiiiiiIiiI(""), "");
        informacao = informacao.replaceAll(FinalizadorMap.IiIIiiiiiiIiiI(""), "");

        String resultado = informacao;

        // Text longer than 65536 characters is cut to its first 65536.
        if (informacao.length() > 65536)
        {
            resultado = informacao.substring(0, 65536);
        }

        // Short results go through Util.padl with width 10, e.g. a 3-character note is passed to
        // padl with 10.
        if (resultado.length() < 10)
        {
            resultado = Util.padl(resultado, 10);
        }

        getModel().getRegistros0450().put(idInformacoesComplementares.toString(), new Registro0450(idInformacoesComplementares.toString(), resultado));
        return idInformacoesComplementares.toString();
    }

    /**
     * Delegates CFOP selection to UtilSped with the same arguments.
     */
    public String getCfop(NaturezaOperacao naturezaOperacao, String uf, TipoOperacao tipoOperacao, Filial filial)
    {
        return UtilSped.getCfop(naturezaOperacao, uf, tipoOperacao, filial);
    }

    /**
     * Adds seven fixed E003 records to the model; gerar calls it only for LANCAMENTOS, once before
     * the other generators.
     */
    private void processarRegistroE003()
    {
        getModel().getRegistrosE003().add(new RegistroE003(PerfilItemEdicao.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), new BigDecimal("")));
        getModel().getRegistrosE003().add(new RegistroE003(FinalizadorMap.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), new BigDecimal("")));
        getModel().getRegistrosE003().add(new RegistroE003(PerfilItemEdicao.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), new BigDecimal("")));
        getModel().getRegistrosE003().add(new RegistroE003(FinalizadorMap.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), new BigDecimal("")));
        getModel().getRegistrosE003().add(new RegistroE003(PerfilItemEdicao.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), "", new BigDecimal("")));
        getModel().getRegistrosE003().add(new RegistroE003(PerfilItemEdicao.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), new BigDecimal("")));
        getModel().getRegistrosE003().add(new RegistroE003(FinalizadorMap.IiIIiiiiiiIiiI(""), PerfilItemEdicao.IiIIiiiiiiIiiI(""), FinalizadorMap.IiIIiiiiiiIiiI(""), new BigDecimal("")));
    }

    /**
     * Also read by the sub-generators, which receive this object in gerar.
     */
    public GeradorSefModel getModel()
    {
        return model;
    }

    public void setModel(GeradorSefModel model)
    {
        this.model = model;
    }

    /**
     * Read only in the CONTROLES branch of gerar, where it is passed to the inventory generator.
     */
    public List<TipoProduto> getTiposProduto()
    {
        return tiposProduto;
    }

    public void setTiposProduto(List<TipoProduto> tiposProduto)
    {
        this.tiposProduto = tiposProduto;
    }
}
