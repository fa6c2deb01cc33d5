/*
 * Describes a financial table to the Tabela base class so the framework can build its schema. The
 * constructor sets the table identity, its primary key and allows reset. adicionaColunas then
 * declares each column with its type and nullability. adicionaColunaListener attaches a hook that,
 * after an action on one column, rewrites a derived value on every row the driving query returns.
 * adicionaChavesEstrangeiras links the table to others.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import evdemex.dto.pdv.RegistroUsuarioResponse;

public class ComissaoVendedorTB extends Tabela {

    public ComissaoVendedorTB() {
        // The first two arguments identify the table, and TipoTabela.FINANCEIRO places it in the
        // financial group.
        super(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        // The first argument of setChavePrimaria is the same lookup as the table's first
        // constructor argument, so the key is tied to this table.
        setChavePrimaria(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "");
        // Flags the table as one the framework may reset; what a reset does is up to Tabela.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only auto-numbered column here and is declared not null.
        serial("", "").notNull();
        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));

        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));

        // This is the only bigInt column declared not null, so inserts must always supply it.
        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).notNull();

        // Both varChar columns sized 1 hold a single character, for example a flag or a code
        // letter.
        varChar(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 1);
        varChar(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 1);
        // The date column is mandatory, so every row needs a date.
        date(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).notNull();

        // Monetary columns use the VALOR_MOEDA3 domain, and the percentage uses PERCENTUAL; the
        // first and last monetary columns are required, and the middle two may be null.
        dominio(SGBDManager.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).notNull();
        dominio(SGBDManager.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(SGBDManager.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        dominio(SGBDManager.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")).notNull();

        bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
        // This free-text column is capped at 255 characters.
        varChar(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), 255);
    }

    @Override
    protected void adicionaColunaListener() {
        // Após a ação, recalcula o valor de cada registro a partir da primeira referência preenchida
        addColunaListener(SGBDManager.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
                // The driving query takes no parameters, so it returns the same row set whatever
                // column or action fired the hook.
                SqlNativo sql = new SqlNativo(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                sql.executaQuery();
                while (sql.next()) {
                    // valor is reset for each row. It stays null when all three ids are null or
                    // zero, or when the chosen lookup finds no row, and the update then receives
                    // null.
                    Long valor = null;
                    Long empresaId = sql.getLong(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
                    Long bancoVendedorId = sql.getLong(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                    Long operadoraId = sql.getLong(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
                    // The branches give precedence to empresaId, then operadoraId, then
                    // bancoVendedorId. For example, empresaId 0 with operadoraId 7 skips the first
                    // branch and looks up 7, even if bancoVendedorId is also set.
                    if (!Util.longNullOuZero(empresaId)) {
                        SqlNativo sqlGrupoEmpresa = new SqlNativo(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                        sqlGrupoEmpresa.setLong(1, empresaId);
                        sqlGrupoEmpresa.executaQuery();
                        if (sqlGrupoEmpresa.next()) {
                            valor = sqlGrupoEmpresa.getLong(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
                        }
                        // Each lookup is closed inside its branch, before the row's update, so at
                        // most one lookup is open per row.
                        sqlGrupoEmpresa.close();
                    } else if (!Util.longNullOuZero(operadoraId)) {
                        SqlNativo sqlGrupoEmpresa = new SqlNativo(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                        sqlGrupoEmpresa.setLong(1, operadoraId);
                        sqlGrupoEmpresa.executaQuery();
                        if (sqlGrupoEmpresa.next()) {
                            valor = sqlGrupoEmpresa.getLong(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
                        }
                        sqlGrupoEmpresa.close();
                    } else if (!Util.longNullOuZero(bancoVendedorId)) {
                        SqlNativo sqlGrupoEmpresa = new SqlNativo(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                        sqlGrupoEmpresa.setLong(1, bancoVendedorId);
                        sqlGrupoEmpresa.executaQuery();
                        if (sqlGrupoEmpresa.next()) {
                            valor = sqlGrupoEmpresa.getLong("");
                        }
                        sqlGrupoEmpresa.close();
                    }
                    // The update binds the resolved value as parameter 1 and the current row's key
                    // from the outer query as parameter 2, so it writes one row at a time.
                    SqlNativo sqlUpdate = new SqlNativo(RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
                    sqlUpdate.setLong(1, valor);
                    sqlUpdate.setLong(2, sql.getLong(""));
                    sqlUpdate.executaUpdate();
                    sqlUpdate.close();
                }
                // The outer query is closed only after every row has been updated.
                sql.close();
            }
        });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The first two foreign keys carry a description label, set through descricao on the
        // object each call returns.
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "")
                .descricao(SGBDManager.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "")
                .descricao(SGBDManager.IiIIiiiiiiIiiI(""));

        // The remaining four foreign keys pass two more arguments after the empty one and set no
        // description.
        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), "",
                SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""),
                "", ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                "", SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(SGBDManager.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""),
                SGBDManager.IiIIiiiiiiIiiI(""), "",
                ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
    }

}
