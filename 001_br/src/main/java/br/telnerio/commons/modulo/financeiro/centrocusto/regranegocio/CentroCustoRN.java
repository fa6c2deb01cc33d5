/*
 * Business rules for cost centres, built on a shared base class and a cost-centre DAO that this
 * class creates and reaches through getDao. Saving is gated by validarObjeto, which refuses one
 * case for synthetic cost centres before handing over to the inherited validation. Two factory
 * methods build tree and tree-combo controllers over the same column layout, with their root and
 * parent-child tests written inline. The remaining methods turn a ConfiguracaoCentroCusto's
 * per-level sizes into display masks, code lengths and the next zero-padded code at a level.
 * Instances are normally obtained from the shared pool through getInstance.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.tree.TreeComboBoxControler;
import br.telnerio.commons.core.tree.TreeControler;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.domain.regranegocio.CentroCustoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.financeiro.centrocusto.dao.CentroCustoDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.helper.RateioItens;

public class CentroCustoRN extends CentroCustoCommonRN {

    /**
     * Hands a fresh CentroCustoDAO to the base class, so getDao's downcast below always holds.
     */
    public CentroCustoRN() {
        super(new CentroCustoDAO());
    }

    @Override
    protected CentroCustoDAO getDao() {
        return (CentroCustoDAO) super.getDao();
    }

    @Override
    public void validarObjeto(final int operMode, final CentroCusto objeto, final Sessao sessao) throws UnicoMensagemUsuarioException {
        // Only when operMode is 1 and the cost centre is synthetic does this look up its
        // apportionment (rateio) entries. A non-empty list aborts with a user message before the
        // inherited checks run. Every other mode or type goes straight to super.
        if (operMode == 1 && objeto.getTipoCentroCusto().equals(TipoCentroCusto.SINTETICO)) {
            final List<CentroCustoRateio> listRateio = CentroCustoRateioRN.getInstance().buscaRateiosPorCentroCusto(objeto.getId());
            if (!Util.listNullOrEmpty(listRateio)) {
                throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
            }
        }
        super.validarObjeto(operMode, objeto, sessao);
    }

    /**
     * Builds a six-column tree controller whose rows are limited by a default condition to the
     * given empresa.
     */
    public TreeControler<CentroCustoRN> getTreeControler(Sessao sessao, Long empresa) {
        final List<ColunaSQL> list = new ArrayList<ColunaSQL>();
        list.add(new ColunaSQL("", AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 150, true));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 150, true));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 300, true));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 0, false));
        TreeControler<CentroCustoRN> controler = new TreeControler<CentroCustoRN>(sessao, this, list) {
            @Override
            protected boolean isPrincipal(Object[] values) {
                // A row is a root when the Integer in the looked-up column equals 1. A null there
                // throws NullPointerException, because compareTo is called on it.
                if (((Integer) values[this.getIndexColunaSQL(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""))]).compareTo(1) == 0) {
                    return true;
                }
                return false;
            }

            @Override
            protected boolean isFilhoDe(Object[] pai, Object[] filho) {
                // A row is a child when its Long in the second looked-up column equals the
                // parent's Long in the column named by the empty string; a null parent value
                // throws NullPointerException.
                return ((Long) pai[getIndexColunaSQL("")]).equals((Long) filho[getIndexColunaSQL(RateioItens.IiIIiiiiiiIiiI(""))]);
            }
        };
        controler.setOrdemDefault(new Ordem(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        controler.addReferenciaDefault(new Referencia(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")));

        controler.addCodicaoDefault(new Condicao(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, empresa));
        return controler;
    }


    /**
     * Same layout as getTreeControler plus a seventh column. It adds two default references and a
     * second default condition requiring a column to equal 0 besides the empregador filter.
     */
    public TreeComboBoxControler getTreeComboBoxController(Long empregador) {
        List<ColunaSQL> list = new ArrayList<ColunaSQL>();
        list.add(new ColunaSQL("", AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 150, true));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 150, true));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 300, true));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), 0, false));
        TreeComboBoxControler controler = new TreeComboBoxControler(this, list, "", ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")) {
            @Override
            protected boolean isPrincipal(Object[] values) {
                if (((Integer) values[getIndexColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))]).compareTo(1) == 0) {
                    return true;
                }
                return false;
            }

            @Override
            protected boolean isFilhoDe(Object[] pai, Object[] filho) {
                return ((Long) pai[getIndexColunaSQL("")]).equals((Long) filho[getIndexColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""))]);
            }

            @Override
            public String getValorDescricaoCombo(Object[] colunas) {
                // Each combo label loads the configuration whose id is in a column, builds the
                // mask for the row's level, formats the raw code with it and joins column value,
                // separator, formatted code, a space and another column.
                ConfiguracaoCentroCusto config = ConfiguracaoCentroCustoRN.getInstance().buscaConfiguracao((Long) colunas[getIndexColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))]);
                String m = CentroCustoRN.getInstance().getMascara((Integer) colunas[getIndexColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""))], config);
                String codigo = Util.formatStringWithoutMaskFormatter((String) colunas[getIndexColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))], m);
                StringBuilder aux = new StringBuilder();
                aux.append(colunas[getIndexColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""))]).append(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")).append(codigo).append(" ").append(colunas[getIndexColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""))]);
                return aux.toString();
            }
        };
        controler.setOrdemDefault(new Ordem(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")));
        controler.addReferenciaDefault(new Referencia(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        controler.addReferenciaDefault(new Referencia(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")));
        controler.addCodicaoDefault(new Condicao(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, empregador));
        controler.addCodicaoDefault(new Condicao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        return controler;
    }

    /**
     * Joins the masks of levels 1 through nivel, putting a separator before every level after the
     * first. Example: configured sizes 2 and 3 with nivel 2 give a two-character mask, the
     * separator, then a three-character mask. A null configuration or nivel below 1 yields an
     * empty string.
     */
    public String getMascara(final int nivel, ConfiguracaoCentroCusto configuracao) {
        StringBuilder aux = new StringBuilder("");
        if (configuracao != null) {
            for (int i = 1; i <= nivel; i++) {
                if (aux.length() == 0) {
                    aux.append(getMascaraNivel(i, configuracao));
                } else {
                    aux.append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(getMascaraNivel(i, configuracao));
                }
            }
        }
        return aux.toString();
    }

    private String getMascaraNivel(final int nivel, ConfiguracaoCentroCusto configuracao) {
        StringBuilder aux = new StringBuilder("");
        // Reads the level's size from the configuration property whose name ends in the level
        // number. A null Integer there fails on unboxing.
        int tamanho = (Integer) BeanUtil.get(configuracao, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") + nivel, new Object[0]);
        for (int i = 1; i <= tamanho; i++) {
            aux.append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        }
        return aux.toString();
    }

    /**
     * Total code length for the given number of levels: the sum of the level sizes plus
     * quantidadeNiveis + 1. Example: sizes 2 and 3 over 2 levels give 5 + 2 + 1 = 8. A null
     * configuration still returns quantidadeNiveis + 1.
     */
    public Integer getQuantidadeCaracteres(int quantidadeNiveis, ConfiguracaoCentroCusto configuracao) {
        int quantidadeTotal = 0;
        if (configuracao != null) {
            for (int i = 1; i <= quantidadeNiveis; i++) {
                quantidadeTotal = quantidadeTotal + getQuantidadePorNivel(i, configuracao);
            }
        }
        quantidadeTotal = quantidadeTotal + quantidadeNiveis + 1;
        return quantidadeTotal;
    }

    public int getQuantidadePorNivel(final int nivel, ConfiguracaoCentroCusto configuracao) {
        return (Integer) BeanUtil.get(configuracao, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") + nivel, new Object[0]);
    }

    /**
     * Next code at a level: the parent's codigoExtenso (empty for no parent) followed by the DAO's
     * existing value for that level, plus one and left-padded to the level size. Example: prefix
     * "01", size 3, found "007" gives "01008". With nothing found, the suffix is size zeros, e.g.
     * "01000".
     */
    public String buscaCodigoExtenso(ConfiguracaoCentroCusto configuracao, CentroCusto planoFisico, int nivel, final Long empregador) {
        String codigoExtenso = "";
        if (planoFisico != null) {
            codigoExtenso = planoFisico.getCodigoExtenso();
        }
        String auxCodigo = getDao().buscaCodigoExtensoPorNivel(nivel, planoFisico != null ? planoFisico.getId() : null, empregador);
        int q = getQuantidadePorNivel(nivel, configuracao);
        if (!Util.stringNullOrEmpty(auxCodigo)) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value. The result is
            // never cut to the level size, so "999" at size 3 becomes "1000".
            Integer aux = Integer.parseInt(auxCodigo);
            aux++;
            return new StringBuilder().insert(0, codigoExtenso).append(insereZeros(aux.toString(), q)).toString();
        }
        return new StringBuilder().insert(0, codigoExtenso).append(insereZeros("", q)).toString();
    }

    /**
     * Left-pads with '0' up to qtd characters. A longer input comes back unchanged.
     */
    private String insereZeros(final String numero, final int qtd) {
        StringBuilder aux = new StringBuilder(numero);
        for (int i = aux.length(); i < qtd; i++) {
            aux.insert(0, '0');
        }
        return aux.toString();
    }

    public CentroCusto buscaCentroCustoPorCodigoReduzido(final String codigoReduzido, Long empregador) {
        return this.getDao().buscaCentroCustoPorCodigoReduzido(codigoReduzido, empregador);
    }

    public List<CentroCusto> buscaCentroCustoPorNivel(Integer nivel, Long empregador) {
        return this.getDao().buscaCentroCustoPorNivel(nivel, empregador);
    }

    /**
     * Returns the instance held by the shared business-rule pool rather than a new object.
     */
    public static CentroCustoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CentroCustoRN.class);
    }

    public CentroCusto buscaCentroCusto(String codigoExtensoFormatado, Long idEmpresa) {
        return getDao().buscaCentroCusto(codigoExtensoFormatado, idEmpresa);
    }
}
