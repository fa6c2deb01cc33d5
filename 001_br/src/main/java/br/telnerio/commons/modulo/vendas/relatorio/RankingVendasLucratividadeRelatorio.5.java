package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio
  extends AbstractRelatorio
{
  private final String[] comoboPromocaoDesc;
  private TipoRelatorioRankingVendas tipoRelatorio;
  private TipoCalculoCusto tipoCusto;
  private final Map<LocalDate, LocalDate> mapDatas;
  private LocalDate periodoInicial;
  private LocalDate periodoFinal;
  private ModoCalculoPreco modoCalculoPreco;

  private BigDecimal buscaCustoDetalhe(RegistroDetalheAuxRelRankingVendas vendas)
  {
    if (Util.bigDecimalNullOrZero(vendas.getQuantidade())) {
      return BigDecimal.ZERO;
    }
    return getCustoUnitarioDetalhe(vendas);
  }

  private UViewer iniciaRelatorio(SaidaRelatorio sr)
  {
    if ((TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) ||
      (TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(this.tipoRelatorio)) ||
      (TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(this.tipoRelatorio))) {
      return new UViewer(sr, ImpostoNFE.IiIIiiiiiiIiiI(""), new int[] { 30, 30, 30, 30, 30, 30, 30 });
    }
    return new UViewer(sr, Response.IiIIiiiiiiIiiI(""), new int[] { 40, 140 });
  }

  private Remessa imprimirRelatorioSintetico(Sessao sessao, List<RegistroMestreAuxRelRankingVendas> listaMestre, List<Filial> filiais, Entidade cliIni, Entidade cliFim, Produto produto, Long grupoId, SaidaRelatorio sr, Entidade vendedor, Long servico, String servicoDesc, boolean solLucro, int tipoPromocao, Promocao promocao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaSepHierarquia, RankingVendasLucratividadeOrdem ordem, Long estoqueId, Entidade hierarquia, Long pautaId, Long listaProdutoId, Long listaEntidadeId)
    throws UnicoMensagemUsuarioException
  {
    UViewer u = iniciaRelatorio(sr);

    u.setFonte(new Font(1, 6.0F, 0));

    u.inicioRelatorio();
    imprimirParametroFilias(u, filiais);

    u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), Util.formataDataHora(this.periodoInicial, "") + Response.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.periodoFinal, ""));
    if (cliIni != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), cliIni.getCodigo() + Response.IiIIiiiiiiIiiI("") + cliIni.getNome());
    }
    if (cliFim != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), cliFim.getCodigo() + Response.IiIIiiiiiiIiiI("") + cliFim.getNome());
    }
    if (vendedor != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), vendedor.getCodigo() + Response.IiIIiiiiiiIiiI("") + vendedor.getNome());
    }
    imprimirParametroGrupoProduto(u, grupoId);
    if (servico != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), servico + Response.IiIIiiiiiiIiiI("") + servicoDesc);
    }
    if (produto != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), produto.getCodigo() + Response.IiIIiiiiiiIiiI("") + produto.getNome());
    }
    if (promocao != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), promocao.toString());
    }
    if (hierarquia != null) {
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), hierarquia.getNome());
    }
    u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.comoboPromocaoDesc[tipoPromocao]);
    if (solLucro) {
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
    }
    u.escreveParametro(Response.IiIIiiiiiiIiiI(""), this.tipoRelatorio.getDescricao());
    u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.tipoCusto.getDescricaoVenda());

    if (!Util.longNullOuZero(estoqueId)) {
      LocalEstoque le = LocalEstoqueRN.getInstance().buscarPorId(estoqueId);
      if (le != null) {
        u.escreveParametro(Response.IiIIiiiiiiIiiI(""), le.getDescricao());
      }
    }

    if (pautaId != null) {
      String descricao;
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
        descricao = PautaPrecoRN.getInstance().getDescricaoPauta(pautaId);
      }
      else if (pautaId > -1L) {
        descricao = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, pautaId);
      }
      else {
        descricao = ImpostoNFE.IiIIiiiiiiIiiI("");
      }
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), descricao);
    }

    if (!Util.longNullOuZero(listaProdutoId)) {
      ListaProduto lp = ListaProdutoRN.getInstance().buscarPorId(listaProdutoId);
      if (lp != null) {
        u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), lp.getDescricao());
      }

    }

    if (!Util.longNullOuZero(listaEntidadeId)) {
      ListaEntidade le = ListaEntidadeRN.getInstance().buscarPorId(listaEntidadeId);
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), le.getDescricao());
    }

    if ((!TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) && (!TipoRelatorioRankingVendas.SINTETICO.equals(this.tipoRelatorio))) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), ordem.getDescricao());
    }

    if (TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) {
      u.inicioTitulo(true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.fimTitulo();
      u.saltaLinha();

      List datas = new ArrayList(this.mapDatas.values());
      datas.sort((data1, data2) -> {
        LocalDate date1 = (LocalDate)data1;
        LocalDate date2 = (LocalDate)data2;

        if (date1.isBefore(date2)) {
          return -1;
        }
        if (date1.isAfter(date2)) {
          return 1;
        }
        return 0;
      });

      for (Iterator itDatas = datas.iterator(); itDatas.hasNext(); ) { LocalDate data = (LocalDate)itDatas.next();
        BigDecimal quantidade = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal valorTotalBruto = BigDecimal.ZERO;
        BigDecimal valorIcms = BigDecimal.ZERO;
        BigDecimal valorSubstituicao = BigDecimal.ZERO;
        BigDecimal valorIpi = BigDecimal.ZERO;
        BigDecimal valorCustoUnitario = BigDecimal.ZERO;
        BigDecimal valorCustoTotal = BigDecimal.ZERO;
        BigDecimal lucro = BigDecimal.ZERO;
        BigDecimal valorPis = BigDecimal.ZERO;
        BigDecimal valorCofins = BigDecimal.ZERO;
        BigDecimal outrosValores = BigDecimal.ZERO;
        BigDecimal valorTotalLiquido = BigDecimal.ZERO;
        BigDecimal valorDesconto = BigDecimal.ZERO;

        for (Iterator itMestre = listaMestre.iterator(); itMestre.hasNext(); ) { RegistroMestreAuxRelRankingVendas registroMestre = (RegistroMestreAuxRelRankingVendas)itMestre.next();
          for (RegistroDetalheAuxRelRankingVendas detalhes : registroMestre.getDetalhesOrdenadoPor(ordem, this.modoCalculoPreco)) {
            if (detalhes.getDataEmissao().equals(data)) {
              BigDecimal custo = buscaCustoDetalheSintetico(detalhes);
              quantidade = quantidade.add(detalhes.getQuantidade());
              valorTotal = valorTotal.add(detalhes.getValorTotal());
              valorTotalBruto = valorTotalBruto.add(detalhes.getValorTotalBruto());
              valorIcms = valorIcms.add(detalhes.getValorICMS());
              valorSubstituicao = valorSubstituicao.add(detalhes.getValorICMSST());
              valorIpi = valorIpi.add(detalhes.getValorIPI());
              valorPis = valorPis.add(detalhes.getValorPis());
              valorCofins = valorCofins.add(detalhes.getValorCofins());
              valorCustoUnitario = valorCustoUnitario.add(custo);
              valorCustoTotal = valorCustoTotal.add(detalhes.getCustoTotal());
              lucro = lucro.add(detalhes.getLucro());
              outrosValores = outrosValores.add(detalhes.getOutrosValores());
              valorTotalLiquido = valorTotalLiquido.add(detalhes.getValorTotalLiquido());
              valorDesconto = valorDesconto.add(detalhes.getValorDesconto());
            }
          }
        }
        int right = 2;
        u.inicioLinha();
        u.escreveColuna(Util.formataDataHora(data, ""));
        u.escreveColuna(valorTotalBruto, right);
        u.escreveColuna(outrosValores, right);
        u.escreveColuna(valorDesconto, right);
        u.escreveColuna(valorCustoTotal, right);
        u.escreveColuna(lucro, right);
        u.escreveColuna(getPercentualLucroMarkup(lucro, valorTotal, valorSubstituicao, valorIpi, valorCustoTotal, outrosValores));
        u.fimLinha();
        u.saltaLinha();
      }

      u.saltaLinha();
    }

    if ((TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(this.tipoRelatorio)) || (TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(this.tipoRelatorio)))
    {
      u.saltaLinha();
      u.inicioLinha();
      u.inicioTitulo();
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.fimTitulo();
      u.fimLinha();
      u.saltaLinha();

      for (Iterator itHierarquia = mapaSepHierarquia.entrySet().iterator(); itHierarquia.hasNext(); ) { Map.Entry<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> separaHierarquia = (Map.Entry)itHierarquia.next();
        List<DadosAgrupados> dados = new ArrayList();
        Long hierarquiaId = (Long)separaHierarquia.getKey();
        if (mapaSepHierarquia.size() > 1) {
          u.saltaLinha();
          Filial filial = FilialRN.getInstance().buscarPorId(hierarquiaId);
          u.escreveTexto(Response.IiIIiiiiiiIiiI("") + filial.toString());
        }

        for (Iterator itAgrupamento = ((Map)separaHierarquia.getValue()).entrySet().iterator(); itAgrupamento.hasNext(); ) { Map.Entry<Long, RegistroMestreAuxRelRankingVendas> agrupamento = (Map.Entry)itAgrupamento.next();
          RegistroMestreAuxRelRankingVendas registroMestres = (RegistroMestreAuxRelRankingVendas)agrupamento.getValue();
          BigDecimal quantidade = BigDecimal.ZERO;
          BigDecimal valorTotal = BigDecimal.ZERO;
          BigDecimal valorTotalBruto = BigDecimal.ZERO;
          BigDecimal valorIcms = BigDecimal.ZERO;
          BigDecimal valorSubstituicao = BigDecimal.ZERO;
          BigDecimal valorIpi = BigDecimal.ZERO;
          BigDecimal valorCustoUnitario = BigDecimal.ZERO;
          BigDecimal valorCustoTotal = BigDecimal.ZERO;
          BigDecimal lucro = BigDecimal.ZERO;
          BigDecimal valorPis = BigDecimal.ZERO;
          BigDecimal valorCofins = BigDecimal.ZERO;
          BigDecimal outrosValores = BigDecimal.ZERO;
          BigDecimal valorTotalLiquido = BigDecimal.ZERO;
          BigDecimal valorDesconto = BigDecimal.ZERO;

          for (RegistroDetalheAuxRelRankingVendas detalhes : registroMestres.getDetalhesOrdenadoPor(ordem, this.modoCalculoPreco)) {
            BigDecimal custo = buscaCustoDetalheSintetico(detalhes);
            quantidade = quantidade.add(detalhes.getQuantidade());
            valorTotal = valorTotal.add(detalhes.getValorTotal());
            valorTotalBruto = valorTotalBruto.add(detalhes.getValorTotalBruto());
            valorIcms = valorIcms.add(detalhes.getValorICMS());
            valorSubstituicao = valorSubstituicao.add(detalhes.getValorICMSST());
            valorIpi = valorIpi.add(detalhes.getValorIPI());
            valorPis = valorPis.add(detalhes.getValorPis());
            valorCofins = valorCofins.add(detalhes.getValorCofins());
            valorCustoUnitario = valorCustoUnitario.add(custo);
            valorCustoTotal = valorCustoTotal.add(detalhes.getCustoTotal());
            lucro = lucro.add(detalhes.getLucro());
            outrosValores = outrosValores.add(detalhes.getOutrosValores());
            valorTotalLiquido = valorTotalLiquido.add(detalhes.getValorTotalLiquido());
            valorDesconto = valorDesconto.add(detalhes.getValorDesconto());
          }

          DadosAgrupados dadosAgrupados = new DadosAgrupados();
          if (TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(this.tipoRelatorio)) {
            dadosAgrupados.descricao = registroMestres.getNomeCliente();
          } else {
            dadosAgrupados.descricao = registroMestres.getNomeHierarquia();
          }
          dadosAgrupados.valorTotalBrutoGeral = valorTotalBruto;
          dadosAgrupados.outrosValoresGeral = outrosValores;
          dadosAgrupados.valorDescontoGeral = valorDesconto;
          dadosAgrupados.custoGeral = valorCustoTotal;
          dadosAgrupados.lucroGeral = lucro;
          dadosAgrupados.margemLucro = getPercentualLucroMarkup(lucro, valorTotal, valorSubstituicao, valorIpi, valorCustoTotal, outrosValores);

          dados.add(dadosAgrupados);
        }

        dadosAgrupadosOrdenadoPor(dados, ordem);

        dados.forEach(data -> {
          u.inicioLinha();
          u.escreveColuna(data.descricao);
          u.escreveColuna(data.valorTotalBrutoGeral, 2);
          u.escreveColuna(data.outrosValoresGeral, 2);
          u.escreveColuna(data.valorDescontoGeral, 2);
          u.escreveColuna(data.custoGeral, 2);
          u.escreveColuna(data.lucroGeral, 2);
          u.escreveColuna(data.margemLucro, 2);
          u.fimLinha();
          u.saltaLinha();
        });
      }

      u.saltaLinha();
    }

    BigDecimal quantidade = BigDecimal.ZERO;
    BigDecimal valorTotal = BigDecimal.ZERO;
    BigDecimal valorTotalBruto = BigDecimal.ZERO;
    BigDecimal valorIcms = BigDecimal.ZERO;
    BigDecimal valorSubstituicao = BigDecimal.ZERO;
    BigDecimal valorIpi = BigDecimal.ZERO;
    BigDecimal valorCustoUnitario = BigDecimal.ZERO;
    BigDecimal valorCustoTotal = BigDecimal.ZERO;
    BigDecimal lucro = BigDecimal.ZERO;
    BigDecimal valorPis = BigDecimal.ZERO;
    BigDecimal valorCofins = BigDecimal.ZERO;
    BigDecimal outrosValores = BigDecimal.ZERO;
    BigDecimal valorTotalLiquido = BigDecimal.ZERO;
    BigDecimal valorDesconto = BigDecimal.ZERO;

    for (RegistroMestreAuxRelRankingVendas registroMestre : listaMestre) {
      for (RegistroDetalheAuxRelRankingVendas detalhes : registroMestre.getDetalhesOrdenadoPor(ordem, this.modoCalculoPreco)) {
        BigDecimal custo = buscaCustoDetalheSintetico(detalhes);
        quantidade = quantidade.add(detalhes.getQuantidade());
        valorTotal = valorTotal.add(detalhes.getValorTotal());
        valorTotalBruto = valorTotalBruto.add(detalhes.getValorTotalBruto());
        valorIcms = valorIcms.add(detalhes.getValorICMS());
        valorSubstituicao = valorSubstituicao.add(detalhes.getValorICMSST());
        valorIpi = valorIpi.add(detalhes.getValorIPI());
        valorPis = valorPis.add(detalhes.getValorPis());
        valorCofins = valorCofins.add(detalhes.getValorCofins());
        valorCustoUnitario = valorCustoUnitario.add(custo);
        valorCustoTotal = valorCustoTotal.add(detalhes.getCustoTotal());
        lucro = lucro.add(detalhes.getLucro());
        outrosValores = outrosValores.add(detalhes.getOutrosValores());
        valorTotalLiquido = valorTotalLiquido.add(detalhes.getValorTotalLiquido());
        valorDesconto = valorDesconto.add(detalhes.getValorDesconto());
      }
    }

    if (sr.getSaida() == 0) {
      u.separaBloco();
      u.inicioTitulo();
    }
    u.inicioNivel(new int[] { 40, 140 });
    if (!TipoRelatorioRankingVendas.SINTETICO.equals(this.tipoRelatorio)) {
      u.inicioLinha();
      u.escreveColunaComFundo(ImpostoNFE.IiIIiiiiiiIiiI(""));
      u.escreveColunaComFundo(" ");
      u.fimLinha();
      u.saltaLinha();
    }
    int right = 2;

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorTotalBruto, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(outrosValores, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorDesconto, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorTotal, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorIcms, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorSubstituicao, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorIpi, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorPis, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorCofins, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorCustoTotal, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(lucro, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(getPercentualLucroMarkup(lucro, valorTotal, valorSubstituicao, valorIpi, valorCustoTotal, outrosValores));
    u.fimLinha();
    u.saltaLinha();

    u.fimNivel();
    u.fimRelatorio();
    return u.getRemessa();
  }

  public static class DadosAgrupados
  {
    String descricao;
    BigDecimal valorTotalBrutoGeral;
    BigDecimal outrosValoresGeral;
    BigDecimal valorDescontoGeral;
    BigDecimal custoGeral;
    BigDecimal lucroGeral;
    BigDecimal margemLucro;
  }
}
