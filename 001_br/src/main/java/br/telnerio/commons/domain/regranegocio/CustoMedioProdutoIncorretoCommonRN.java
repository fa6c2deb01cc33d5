/*
 * Stores a list of CustoMedioProdutoIncorreto records for a date range and reads them back by
 * empresa, year and fiscal month. Writing first has the DAO remove the range's existing records,
 * then inserts each new one through the inherited incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CustoMedioProdutoIncorretoCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioProdutoIncorreto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

public class CustoMedioProdutoIncorretoCommonRN extends AbstractRegraNegocio<CustoMedioProdutoIncorreto, CustoMedioProdutoIncorretoCommonDAO> {
    public CustoMedioProdutoIncorretoCommonRN() {
        super(new CustoMedioProdutoIncorretoCommonDAO());
    }

    /**
     * The DAO deletion runs before any insert. If an insert throws partway, the range keeps only
     * the records inserted before the failure.
     */
    public void gravarRegistros(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, List<CustoMedioProdutoIncorreto> listaIncorretos) throws UnicoMensagemUsuarioException {
        this.getDao().excluirRegistros(sessao, dataInicial, dataFinal);
        Iterator iterator = listaIncorretos.iterator();

        while (iterator.hasNext()) {
            CustoMedioProdutoIncorreto registro = (CustoMedioProdutoIncorreto) iterator.next();
            // custo médio fora da precisão suportada é gravado como -1
            if (!this.isTamanhoDecimalBigDecimalValido(registro)) {
                // Changes the caller's object in place, so the list passed in also shows -1
                // afterwards.
                registro.setCustoMedio(new BigDecimal(-1));
            }

            this.incluir(registro, sessao);
        }

    }

    public List<CustoMedioProdutoIncorreto> buscaRegistros(Long idEmpresa, String ano, MesFiscal mes) {
        return ((CustoMedioProdutoIncorretoCommonDAO) this.getDao()).buscaRegistros(idEmpresa, ano, mes);
    }

    /**
     * Returns the shared instance kept by PoolRegraNegocio.
     */
    public static CustoMedioProdutoIncorretoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioProdutoIncorretoCommonRN.class);
    }
}
