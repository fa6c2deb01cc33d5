/*
 * Business rules for grid views (VisaoGrid) over a VisaoGridDAO. Lookups read the view row through
 * the DAO, then attach its columns through ColunaVisaoGridRN by view id, and return null when no
 * row exists. buscarVisaoGrid instead falls back to a view built from a POJO's annotations.
 * gravarGridGenerica creates the view row before saving columns, because the columns need its id.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnotacaoColunaPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnotacaoVisaoPojoSimplificado;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.domain.regranegocio.ColunaVisaoGridCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;
import br.telnerio.commons.modulo.cadastros.dao.VisaoGridDAO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class VisaoGridRN extends VisaoGridCommonRN
{

    public VisaoGridRN()
    {
        super(new VisaoGridDAO());
    }

    @Override
    public VisaoGrid getVisaoAtualTabelaPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela)
    {
        VisaoGrid vg = getDao().getVisaoAtualTabelaPorIdPerfilAliasTabela(idPerfil, aliasTabela);

        if (vg != null)
        {
            // Columns come from a second query keyed by the view id; a null view skips it and is
            // returned as null.
            vg.setColunas(ColunaVisaoGridRN.getInstance().buscarListaPorIdVisaoGrid(vg.getId()));
        }

        return vg;
    }

    public void limparVisoesInvalidas(Sessao sessao)
    {
        getDao().limparVisoesInvalidas(sessao);
    }

    public List<VisaoGrid> buscarListaPorTabela(String tabela)
    {
        return getDao().buscarListaPorTabela(tabela);
    }

    public static VisaoGridRN getInstance()
    {
        // Taken from PoolRegraNegocio by class, not built with the public constructor.
        VisaoGridRN instance = PoolRegraNegocio.getInstance().getRegraNegocio(VisaoGridRN.class);
        return instance;
    }

    @Override
    public VisaoGridDAO getDao()
    {
        // Narrowed to VisaoGridDAO, the type the constructor passes in, so its table queries such
        // as buscarPorTabela are reachable.
        return (VisaoGridDAO) super.getDao();
    }

    public void excluirColunaTributacaoEspecialVisaoCFOP(Sessao sessao) throws UnicoMensagemUsuarioException
    {
        // Scans every view stored for the table named by this helper call. It deletes each column
        // whose code matches the other helper's string, ignoring case, one by one through
        // ColunaVisaoGridRN; the views themselves stay.
        List<VisaoGrid> lst = getDao().buscarListaPorTabela(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
        for (VisaoGrid vg : lst)
        {
            List<ColunaVisaoGrid> colunas = ColunaVisaoGridRN.getInstance().buscarListaPorIdVisaoGrid(vg.getId());
            for (ColunaVisaoGrid colunaSelecionada : colunas)
            {
                if (colunaSelecionada.getCodigo().equalsIgnoreCase(TransmissorNfceUtil.IiIIiiiiiiIiiI("")))
                {
                    ColunaVisaoGridRN.getInstance().excluir(colunaSelecionada, sessao);
                }
            }

        }
    }

    public VisaoGrid buscarVisaoGrid(Class<? extends AbstractPojoSimplificado> tipoPojo)
    {
        VisaoGridRN rn = VisaoGridRN.this;
        // tipoPojo must carry AnotacaoVisaoPojoSimplificado: its codigo picks the stored view, and
        // its descricao names a new default one.
        AnotacaoVisaoPojoSimplificado anotacaoVisao = tipoPojo.getAnnotation(AnotacaoVisaoPojoSimplificado.class);
        String tabela = anotacaoVisao.codigo();
        VisaoGrid visao = rn.getDao().buscarPorTabela(tabela);
        ArrayList<ColunaVisaoGrid> lstColunas = new ArrayList<>();
        ArrayList<ColunaVisaoGrid> lstColunasRemover = new ArrayList<>();
        Field[] fields = tipoPojo.getDeclaredFields();
        // i is the field's position in getDeclaredFields and becomes the column position. Static
        // fields are skipped but still use an index, so for fields [static X, a, b], a gets 1 and
        // b gets 2.
        IntStream.range(0, fields.length).forEach((i) ->
        {

            Field field = fields[i];
            AnotacaoColunaPojoSimplificado an = field.getAnnotation(AnotacaoColunaPojoSimplificado.class);
            if (!Modifier.isStatic(field.getModifiers()))
            {
                if (an != null)
                {
                    if (an.colunaDefault())
                    {
                        // Only colunaDefault fields seed a view built from scratch, shown with
                        // their annotated description and size.
                        lstColunas.add(new ColunaVisaoGrid(field.getName(), an.descricao(), (an.tamanho()), i, true));
                    }

                    if (!an.visivel())
                    {
                        int tamanho = 0;
                        // Hidden fields go to a separate list with a blank description and size 0;
                        // a field that is both default and hidden lands in both lists.
                        lstColunasRemover.add(new ColunaVisaoGrid(field.getName(), "", tamanho, i, false));
                    }
                }
            }

        });

        // SE NÃO TIVER VISAO CRIA UMA PADRÃO
        if (visao == null)
        {
            // Built in memory only: it has no id and is not saved here.
            visao = new VisaoGrid();
            visao.setTabela(tabela);
            visao.setDescricao(anotacaoVisao.descricao());
            visao.setColunas(lstColunas);
        }
        else
        {
            // CASO TENHA, CARREGA AS COLUNAS GRAVADAS
            visao.setColunas(ColunaVisaoGridRN.getInstance().buscarListaPorIdVisaoGrid(visao.getId()));
        }

        // ADICIONO TODAS AS COLUNAS NAO VISIVEIS
        visao.getColunas().addAll(lstColunasRemover);

        return visao;
    }

    public void gravarGridGenerica(Sessao sessao, String tabela, String descricao, List<ColunaVisaoGrid> colunas) throws UnicoMensagemUsuarioException
    {
        VisaoGridRN rn = VisaoGridRN.this;
        // Only the table is matched; descricao is used just when creating the view and never
        // updates a stored one.
        VisaoGrid visao = rn.getDao().buscarPorTabela(tabela);
        if (visao == null)
        {
            visao = new VisaoGrid();
            visao.setTabela(tabela);
            visao.setDescricao(descricao);
            // The id returned by incluir is kept on the view because gravarColunas below links the
            // columns to it.
            visao.setId(rn.incluir(visao, sessao));
        }
        ColunaVisaoGridCommonRN.getInstance().gravarColunas(sessao, visao.getId(), colunas);
    }

    public VisaoGrid buscarVisaoGridGenerica(String tabela)
    {
        // Unlike buscarVisaoGrid, no default is built here: a missing view returns null.
        VisaoGrid visao = getDao().buscarPorTabela(tabela);
        if (visao != null)
        {
            visao.setColunas(ColunaVisaoGridRN.getInstance().buscarListaPorIdVisaoGrid(visao.getId()));
        }
        return visao;
    }

}
