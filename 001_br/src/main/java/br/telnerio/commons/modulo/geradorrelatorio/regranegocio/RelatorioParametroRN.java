/*
 * Converts JasperReports parameters into stored RelatorioParametro records for a report. The
 * persisting paths first delete every parameter of the report and then insert the new set. Records
 * are numbered from 1 in list order, and each gets a default value cleaned out of its expression
 * text and a data type chosen from its Java class. getRelatorioParametroWeb builds the same
 * records without a report id and without saving them.
 */
package br.telnerio.commons.modulo.geradorrelatorio.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.relatorio.RelatorioParametro;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RelatorioParametroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.geradorrelatorio.dao.RelatorioParametroDAO;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRParameter;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class RelatorioParametroRN extends RelatorioParametroCommonRN {

    public RelatorioParametroRN() {
        super(new RelatorioParametroDAO());
    }

    public List<RelatorioParametro> buscarListaPorIdRelatorio(Long idRelatorio) {
        return getDao().buscarListaPorIdRelatorio(idRelatorio);
    }

    public void atualizarParametrosRelatorio(Sessao sessao, List<JRParameter> listJRParameter, Long idRelatorio) throws UnicoMensagemUsuarioException {
        // Deleting first makes each call replace the report's parameters instead of adding to
        // them. A null list therefore leaves the report with no parameters.
        excluirPorIdRelatorio(sessao, idRelatorio);
        if (listJRParameter != null) {
            int nrItem = 0;
            for (JRParameter param : listJRParameter) {
                RelatorioParametro rParam = new RelatorioParametro();
                // The pre-increment numbers the first parameter 1, so three parameters are
                // numbered 1, 2 and 3.
                rParam.setNrItem(++nrItem);
                rParam.setDescricaoParametro(param.getDescription());
                rParam.setParametro(param.getName());
                JRExpression defaultValue = param.getDefaultValueExpression();
                // With no default expression, the record's default value is left unset.
                if (defaultValue != null) {
                    rParam.setValorPadrao(buscaValorPadrao(defaultValue.getText()));
                }
                rParam.setIdRelatorio(idRelatorio);
                // getValueClass must not be null here, since its canonical name is matched as a
                // string to choose the type.
                rParam.setTipoDado(buscaTipoDado(param.getValueClass().getCanonicalName()));
                incluir(rParam, sessao);
            }
        }
    }

    public List<RelatorioParametro> getRelatorioParametroWeb(List<JRParameter> listJRParameter) {
        // Null or empty input gives an empty, modifiable list, never null.
        List<RelatorioParametro> list = new ArrayList<>();

        if (!Util.listNullOrEmpty(listJRParameter)) {
            int nrItem = 0;
            for (JRParameter param : listJRParameter) {
                RelatorioParametro rParam = new RelatorioParametro();
                rParam.setNrItem(++nrItem);
                rParam.setDescricaoParametro(param.getDescription());
                rParam.setParametro(param.getName());
                JRExpression defaultValue = param.getDefaultValueExpression();
                if (defaultValue != null) {
                    rParam.setValorPadrao(buscaValorPadrao(defaultValue.getText()));
                }
                rParam.setTipoDado(buscaTipoDado(param.getValueClass().getCanonicalName()));
                list.add(rParam);
            }
        }
        return list;
    }

    public void associarParametrosRelatorio(Sessao sessao, List<RelatorioParametro> listJRParameter, Long idRelatorio) throws UnicoMensagemUsuarioException {
        // The caller's objects are changed in place to carry idRelatorio. Their nrItem values are
        // kept as given, not renumbered.
        excluirPorIdRelatorio(sessao, idRelatorio);
        if (listJRParameter != null) {
            for (RelatorioParametro parametro : listJRParameter) {
                parametro.setIdRelatorio(idRelatorio);
                incluir(parametro, sessao);
            }
        }
    }

    public String buscaValorPadrao(String expressao) {
        String valorPadrao = expressao;
        // Null or blank input is returned as it is.
        if (valorPadrao != null && !valorPadrao.trim().equals("")) {
            if (valorPadrao.contains(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))) {
                valorPadrao = valorPadrao.replaceAll(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
            }
            if (valorPadrao.contains(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
                // Keeps the text between one character after the first start marker and the first
                // end marker. If the end marker comes before that position, substring throws.
                valorPadrao = valorPadrao.substring(valorPadrao.indexOf(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")) + 1, valorPadrao.indexOf(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            }
            valorPadrao = valorPadrao.replaceAll("", "");
        }

        return valorPadrao;
    }

    @Override
    public RelatorioParametroDAO getDao() {
        // The cast holds because the constructor hands a RelatorioParametroDAO to the superclass.
        return (RelatorioParametroDAO) super.getDao();
    }

    private TipoDadoBase buscaTipoDado(String classePadrao) {
        // The first match wins. Any other class name falls through to SERIAL, and a null name
        // throws because equals is called on it.
        if (classePadrao.equals(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))) {
            return TipoDadoBase.TEXT;
        } else if (classePadrao.equals(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
            return TipoDadoBase.BIGINT;
        } else if (classePadrao.equals(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))) {
            return TipoDadoBase.NUMERIC;
        } else if (classePadrao.equals(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
            return TipoDadoBase.BYTE;
        } else if (classePadrao.equals(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""))) {
            return TipoDadoBase.INT;
        } else if (classePadrao.equals(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
            return TipoDadoBase.DATETIME;
        } else if (classePadrao.equals(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")) || classePadrao.equals(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
            return TipoDadoBase.DATE;
        } else {
            return TipoDadoBase.SERIAL;
        }
    }

    public static RelatorioParametroRN getInstance() {
        // Instances come from the shared rule pool rather than from new.
        return PoolRegraNegocio.getInstance().getRegraNegocio(RelatorioParametroRN.class);
    }

}
