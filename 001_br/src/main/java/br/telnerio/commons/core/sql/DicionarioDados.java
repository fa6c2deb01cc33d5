/*
 * Builds, once per process, an in-memory catalogue of every table, view and function object the
 * program knows, keyed by name, and answers lookups against it. The private constructor runs a
 * fixed sequence of registration groups. Each group passes new instances through addTabela,
 * addVisao or addFuncaoObjeto into insertion-ordered maps, and only once every group has run is
 * each foreign key validated against the finished catalogue. getInstance builds that single
 * instance on first use, so any registration or validation error reaches the first caller. The
 * lookup methods read the shared maps, while resetarBaseDados walks them in registration order: it
 * first clears rows in tables that point at a resettable table, then resets that table.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.model.AtributosCHVE;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.model.FuncaoObjeto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.food99.json.SponsorshipValue;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.domain.dicionario.b2c.AtributoShopTB;
import br.telnerio.commons.domain.dicionario.b2c.CarrinhoComprasItemTB;
import br.telnerio.commons.domain.dicionario.b2c.CarrinhoComprasTB;
import br.telnerio.commons.domain.dicionario.b2c.ConfiguracaoShopTB;
import br.telnerio.commons.domain.dicionario.b2c.ContadorShopTB;
import br.telnerio.commons.domain.dicionario.b2c.CupomShopTB;
import br.telnerio.commons.domain.dicionario.b2c.EmbalagemEntregaTB;
import br.telnerio.commons.domain.dicionario.b2c.FaleConoscoTB;
import br.telnerio.commons.domain.dicionario.b2c.FormaEntregaRegiaoTB;
import br.telnerio.commons.domain.dicionario.b2c.GrupoProdutoResumidoTB;
import br.telnerio.commons.domain.dicionario.b2c.GrupoShopTB;
import br.telnerio.commons.domain.dicionario.b2c.IdentificadorPendenteTransacaoFinanceiraTB;
import br.telnerio.commons.domain.dicionario.b2c.ListaDesejoTB;
import br.telnerio.commons.domain.dicionario.b2c.LocalRetiradaShopTB;
import br.telnerio.commons.domain.dicionario.b2c.NewsLetterTB;
import br.telnerio.commons.domain.dicionario.b2c.PaginaTB;
import br.telnerio.commons.domain.dicionario.b2c.PedidoEntregaTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoAtributoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoOpiniaoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoRelacionadoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoResumidoTB;
import br.telnerio.commons.domain.dicionario.b2c.ProdutoTagTB;
import br.telnerio.commons.domain.dicionario.b2c.RoteadorTransacaoFinanceiraTB;
import br.telnerio.commons.domain.dicionario.b2c.ScriptShopTB;
import br.telnerio.commons.domain.dicionario.b2c.SeloTB;
import br.telnerio.commons.domain.dicionario.b2c.TagTB;
import br.telnerio.commons.domain.dicionario.b2c.TransacaoFinanceiraTB;
import br.telnerio.commons.domain.dicionario.b2c.WebHookNotificacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ComboServicoTB;
import br.telnerio.commons.domain.dicionario.cadastros.NovidadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.OportunidadeVendaCienciaTB;
import br.telnerio.commons.domain.dicionario.cadastros.OportunidadeVendaTB;
import br.telnerio.commons.domain.dicionario.cadastros.RecursoExternoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.CardapioTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ComplementoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ComplementoVW;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.FilaPedidoGoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.GoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.GrupoComplementoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemCustomizacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemGrupoComplementoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemGrupoComplementoVW;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemVW;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.PdvConfLocalGoTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.PedidoGoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.TemaTB;
import br.telnerio.commons.domain.dicionario.expedicao.ClassificacaoRotaTB;
import br.telnerio.commons.domain.dicionario.expedicao.RotaTB;
import br.telnerio.commons.domain.dicionario.ia.AssistenteCaixaPdvVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteCompraVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteContaCorrenteLancamentoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteDAVVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteDevolucaoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteEntidadeVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteFilialVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteFinanceiroVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteGrupoProdutoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteMargemVendaVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteMeioPagamentoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteMovimentoEstoqueVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteOrdemServicoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteProdutoVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteSaldoEstoqueVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteSaldoLocalEstoqueVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteTB;
import br.telnerio.commons.domain.dicionario.ia.AssistenteUsuarioVW;
import br.telnerio.commons.domain.dicionario.ia.AssistenteVendaVW;
import br.telnerio.commons.domain.dicionario.ia.MensagemFavoritaAssistenteTB;
import br.telnerio.commons.domain.dicionario.telnerio.AjusteLicencaItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.AjusteLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.ArtigoWikiTB;
import br.telnerio.commons.domain.dicionario.telnerio.AvaliacaoCriterioTB;
import br.telnerio.commons.domain.dicionario.telnerio.AvaliacaoRevendaTB;
import br.telnerio.commons.domain.dicionario.telnerio.ClassificacaoClienteTB;
import br.telnerio.commons.domain.dicionario.telnerio.ContratoVendaAgendamentoTB;
import br.telnerio.commons.domain.dicionario.telnerio.ContratoVendaClienteFinalTB;
import br.telnerio.commons.domain.dicionario.telnerio.ContratoVendaMovimentoTB;
import br.telnerio.commons.domain.dicionario.telnerio.CriterioAvaliacaoTB;
import br.telnerio.commons.domain.dicionario.telnerio.EcfAutorizadaHistoricoTB;
import br.telnerio.commons.domain.dicionario.telnerio.EcfAutorizadaTB;
import br.telnerio.commons.domain.dicionario.telnerio.InformativoTB;
import br.telnerio.commons.domain.dicionario.telnerio.InformativoUsuarioSiteTB;
import br.telnerio.commons.domain.dicionario.telnerio.LiberacaoManualCnpjMeiTB;
import br.telnerio.commons.domain.dicionario.telnerio.LicencaClienteFinalTB;
import br.telnerio.commons.domain.dicionario.telnerio.LogConsultaCNPJTB;
import br.telnerio.commons.domain.dicionario.telnerio.LogLoginTB;
import br.telnerio.commons.domain.dicionario.telnerio.MaterialTB;
import br.telnerio.commons.domain.dicionario.telnerio.MovimentoLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.PacoteLicencaItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.PacoteLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoDesinstalacaoItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoDesinstalacaoTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoInstalacaoItemTB;
import br.telnerio.commons.domain.dicionario.telnerio.PedidoInstalacaoTB;
import br.telnerio.commons.domain.dicionario.telnerio.SaldoLicencaTB;
import br.telnerio.commons.domain.dicionario.telnerio.SolicitacaoUsuarioTemporarioTB;
import br.telnerio.commons.domain.dicionario.telnerio.SubRevendaTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioReseteSenhaTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioSiteConfirmadoTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioSiteRoleTB;
import br.telnerio.commons.domain.dicionario.telnerio.UsuarioSiteTB;
import br.telnerio.commons.domain.dicionario.telnerio.VersaoPafEstadoTB;
import java.util.ArrayList;
import br.telnerio.commons.domain.dicionario.narracao.NarracaoAudioPadraoTB;
import br.telnerio.commons.domain.dicionario.narracao.NarracaoConfiguracaoTB;
import java.util.Iterator;
import br.telnerio.commons.domain.dicionario.AccessLogTB;
import br.telnerio.commons.domain.dicionario.AssociacaoEcommerceTB;
import br.telnerio.commons.domain.dicionario.CampoVisaoCadastroTB;
import br.telnerio.commons.domain.dicionario.CartaoFidelidadeConfiguracaoTB;
import br.telnerio.commons.domain.dicionario.CategoriaEcommerceTB;
import br.telnerio.commons.domain.dicionario.CategoriaMercadoLivreTB;
import br.telnerio.commons.domain.dicionario.ConfiguracaoDanfeNfceTB;
import br.telnerio.commons.domain.dicionario.ConfiguracaoEcommerceFilialEstoqueTB;
import br.telnerio.commons.domain.dicionario.ConfiguracaoEcommerceTB;
import br.telnerio.commons.domain.dicionario.ConfiguracaoImpressoraTB;
import br.telnerio.commons.domain.dicionario.ConfiguracaoScanntechTB;
import br.telnerio.commons.domain.dicionario.ConhecimentoEntradaNotaTB;
import br.telnerio.commons.domain.dicionario.Controle2TB;
import br.telnerio.commons.domain.dicionario.Controle3TB;
import br.telnerio.commons.domain.dicionario.ControleChaveTB;
import br.telnerio.commons.domain.dicionario.ControleEcommerceTB;
import br.telnerio.commons.domain.dicionario.ControleTB;
import br.telnerio.commons.domain.dicionario.DocumentoFiscalXmlTB;
import br.telnerio.commons.domain.dicionario.EmissaoCertificadoSolicitacaoTB;
import br.telnerio.commons.domain.dicionario.EventosTB;
import br.telnerio.commons.domain.dicionario.FechamentoScanntechTB;
import br.telnerio.commons.domain.dicionario.GrupoClienteScanntechTB;
import br.telnerio.commons.domain.dicionario.ImportacaoArquivoR2D2TB;
import br.telnerio.commons.domain.dicionario.IpAccessTB;
import br.telnerio.commons.domain.dicionario.LicencaComboTB;
import br.telnerio.commons.domain.dicionario.LicencaDesinstaladaTB;
import br.telnerio.commons.domain.dicionario.LicencaTB;
import br.telnerio.commons.domain.dicionario.MensagemVendedorTB;
import br.telnerio.commons.domain.dicionario.NaoVendaTB;
import br.telnerio.commons.domain.dicionario.NcmMVAEstadoTB;
import br.telnerio.commons.domain.dicionario.PedidoDocumentoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.ProcessamentoScanntechTB;
import br.telnerio.commons.domain.dicionario.ProdutoOrigemCombustivelTB;
import br.telnerio.commons.domain.dicionario.PromocaoEmbalagemTB;
import br.telnerio.commons.domain.dicionario.PromocaoProdutoTB;
import br.telnerio.commons.domain.dicionario.PromocaoScanntechCrmGrupoClienteTB;
import br.telnerio.commons.domain.dicionario.PromocaoTB;
import br.telnerio.commons.domain.dicionario.RateioConhecimentoItemNotaTB;
import br.telnerio.commons.domain.dicionario.RelacionaBandeiraTB;
import br.telnerio.commons.domain.dicionario.SGBDViewTB;
import br.telnerio.commons.domain.dicionario.SessaoWebTB;
import br.telnerio.commons.domain.dicionario.SignatarioTB;
import br.telnerio.commons.domain.dicionario.Teste2TB;
import br.telnerio.commons.domain.dicionario.TesteTB;
import br.telnerio.commons.domain.dicionario.TipoAnuncioMercadoLivreTB;
import br.telnerio.commons.domain.dicionario.VendaNfceDocumentoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.VersaoSistemaTB;
import br.telnerio.commons.domain.dicionario.VisaoCadastroTB;
import br.telnerio.commons.domain.dicionario.WebhookAuthTB;
import br.telnerio.commons.domain.dicionario.abrahao.PedidoAbrahaoTB;
import br.telnerio.commons.domain.dicionario.anotaai.PedidoAnotaAITB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.AtivoImobilizadoTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.AtivoNotaFiscalItemTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.EspecieAtivoTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.GrupoAtivoTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.LocalizacaoAtivoTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.MovimentoAtivoPisCofinsTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.MovimentoCiapTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.MovimentoDepreciacaoTB;
import br.telnerio.commons.domain.dicionario.ativoimobilizado.RegistroAtivoImobilizadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.AcessoMenuTB;
import br.telnerio.commons.domain.dicionario.cadastros.AcessoMenuUsuarioTB;
import br.telnerio.commons.domain.dicionario.cadastros.AdiantamentoTB;
import br.telnerio.commons.domain.dicionario.cadastros.AreaTB;
import br.telnerio.commons.domain.dicionario.cadastros.BonificacaoDestinoTB;
import br.telnerio.commons.domain.dicionario.cadastros.BonificacaoOrigemTB;
import br.telnerio.commons.domain.dicionario.cadastros.BonificacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CadastroImagemTB;
import br.telnerio.commons.domain.dicionario.cadastros.CampoAdicionalNutricionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.CaptacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CartaoClienteTB;
import br.telnerio.commons.domain.dicionario.cadastros.CategoriaConsultaPdvTB;
import br.telnerio.commons.domain.dicionario.cadastros.CepTB;
import br.telnerio.commons.domain.dicionario.cadastros.CertificadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CestTB;
import br.telnerio.commons.domain.dicionario.cadastros.CfopEstadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CfopIncentivoFiscalTB;
import br.telnerio.commons.domain.dicionario.cadastros.CfopPadraoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CfopTributacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ChangeSetExecutadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CheckInTB;
import br.telnerio.commons.domain.dicionario.cadastros.CidadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.ClassificacaoFiscalTB;
import br.telnerio.commons.domain.dicionario.cadastros.ClienteTecnicoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ColunaTabelaTB;
import br.telnerio.commons.domain.dicionario.cadastros.ColunaVisaoGridTB;
import br.telnerio.commons.domain.dicionario.cadastros.ComplementoProdutoFilialTB;
import br.telnerio.commons.domain.dicionario.cadastros.CondicaoPagamentoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ConfImpressoraTipoModeloTB;
import br.telnerio.commons.domain.dicionario.cadastros.ConfProvedorSMSTB;
import br.telnerio.commons.domain.dicionario.cadastros.ConfiguracaoCampoExtraTB;
import br.telnerio.commons.domain.dicionario.cadastros.ConfiguracaoCamposTB;
import br.telnerio.commons.domain.dicionario.cadastros.ConfiguracaoPainelDePrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ContadorRevendaTB;
import br.telnerio.commons.domain.dicionario.cadastros.ContatoEntidadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.ConvenioTB;
import br.telnerio.commons.domain.dicionario.cadastros.CorrespondenteBancarioTB;
import br.telnerio.commons.domain.dicionario.cadastros.CotacaoMoedaTB;
import br.telnerio.commons.domain.dicionario.cadastros.CpfTokenTB;
import br.telnerio.commons.domain.dicionario.cadastros.CrudConfiguradoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CustoAdicionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.CustoAliquotaCredPresumidoPETB;
import br.telnerio.commons.domain.dicionario.cadastros.CustoProdutoPrecificadoSelecaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CustoProdutoProducaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.CustoProdutoTB;
import br.telnerio.commons.domain.dicionario.cadastros.DepartamentoTB;
import br.telnerio.commons.domain.dicionario.cadastros.DisponibilidadeVendaTB;
import br.telnerio.commons.domain.dicionario.cadastros.DispositivoMovelTB;
import br.telnerio.commons.domain.dicionario.cadastros.EmbalagemLogTB;
import br.telnerio.commons.domain.dicionario.cadastros.EmbalagemTB;
import br.telnerio.commons.domain.dicionario.cadastros.EmpresaTB;
import br.telnerio.commons.domain.dicionario.cadastros.EnderecoWebServiceTB;
import br.telnerio.commons.domain.dicionario.cadastros.EnquadramentoIPITB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeAnexoTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeBiometriaTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeCidadeAtendidaTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeCondicaoPagamentoTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeContaContabilTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeDependenteTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeDescontoTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeEnderecoAdicionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeFinalizadorTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeImagemTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadePautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.EntidadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.EstadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ExtrasTB;
import br.telnerio.commons.domain.dicionario.cadastros.FamiliaProdutoPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.FamiliaProdutoTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilaSMSTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialCidadeCPOMTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialCsosnSNTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialCstPisCofinsSNTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialParametroFiscalTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialTabelaSimplesNacionalServicoTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialTabelaSimplesNacionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.FilialTributacaoPafSNTB;
import br.telnerio.commons.domain.dicionario.cadastros.FlexTB;
import br.telnerio.commons.domain.dicionario.cadastros.FormacaoPrecoLogPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.FormacaoPrecoLogTB;
import br.telnerio.commons.domain.dicionario.cadastros.FormacaoPrecoProdutoTB;
import br.telnerio.commons.domain.dicionario.cadastros.GestaoCustoPrecoLogTB;
import br.telnerio.commons.domain.dicionario.cadastros.GradeTB;
import br.telnerio.commons.domain.dicionario.cadastros.GradeValorTB;
import br.telnerio.commons.domain.dicionario.cadastros.GridConfiguradaTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoEntregaTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoFornecedorTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoGourmetSelfCheckoutTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoObservacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoOpcionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoPrecificacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoProdutoEvlarixTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoProdutoPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.GrupoProdutoTributacaoEstadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.HierarquiaFilialTB;
import br.telnerio.commons.domain.dicionario.cadastros.HierarquiaGrupoServicoTB;
import br.telnerio.commons.domain.dicionario.cadastros.HierarquiaTB;
import br.telnerio.commons.domain.dicionario.cadastros.HistoricoBloqueioClienteTB;
import br.telnerio.commons.domain.dicionario.cadastros.ImagemPDVTB;
import br.telnerio.commons.domain.dicionario.cadastros.IncentivoFiscalTB;
import br.telnerio.commons.domain.dicionario.cadastros.InscricaoEstadualSubstitutoTB;
import br.telnerio.commons.domain.dicionario.cadastros.IntermediadorMarketplaceTB;
import br.telnerio.commons.domain.dicionario.cadastros.JobExecutorFileTB;
import br.telnerio.commons.domain.dicionario.cadastros.JobExecutorTB;
import br.telnerio.commons.domain.dicionario.cadastros.KitInteligenteTB;
import br.telnerio.commons.domain.dicionario.cadastros.KitTB;
import br.telnerio.commons.domain.dicionario.cadastros.LancamentoAutomaticoTB;
import br.telnerio.commons.domain.dicionario.cadastros.LiberacaoRemotaTB;
import br.telnerio.commons.domain.dicionario.cadastros.LimiteCreditoFormaPgmtoTB;
import br.telnerio.commons.domain.dicionario.cadastros.LimiteCreditoHistoricoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ListaEntidadeItemTB;
import br.telnerio.commons.domain.dicionario.cadastros.ListaEntidadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.ListaProdutoItemTB;
import br.telnerio.commons.domain.dicionario.cadastros.ListaProdutoTB;
import br.telnerio.commons.domain.dicionario.cadastros.LocalEstoqueTB;
import br.telnerio.commons.domain.dicionario.cadastros.LocalRetiradaTB;
import br.telnerio.commons.domain.dicionario.cadastros.LogAcaoUsuarioTB;
import br.telnerio.commons.domain.dicionario.cadastros.LoteSMSTB;
import br.telnerio.commons.domain.dicionario.cadastros.LoteTB;
import br.telnerio.commons.domain.dicionario.cadastros.LoteTokenizacaoCpfTB;
import br.telnerio.commons.domain.dicionario.cadastros.MarcaTB;
import br.telnerio.commons.domain.dicionario.cadastros.MensagemMobileTB;
import br.telnerio.commons.domain.dicionario.cadastros.MensagemUsuarioItemTB;
import br.telnerio.commons.domain.dicionario.cadastros.MensagemUsuarioTB;
import br.telnerio.commons.domain.dicionario.cadastros.MesaStatusTB;
import br.telnerio.commons.domain.dicionario.cadastros.ModeloEtiquetaCampoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ModeloEtiquetaTB;
import br.telnerio.commons.domain.dicionario.cadastros.ModeloImpressaoCabecalhoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ModeloImpressaoIReportTB;
import br.telnerio.commons.domain.dicionario.cadastros.ModeloNotaFiscalTB;
import br.telnerio.commons.domain.dicionario.cadastros.MotivoAjusteEstoqueTB;
import br.telnerio.commons.domain.dicionario.cadastros.MotivoDescontoTB;
import br.telnerio.commons.domain.dicionario.cadastros.MotivoRebaixaTB;
import br.telnerio.commons.domain.dicionario.cadastros.MovimentoNumeroSerieTB;
import br.telnerio.commons.domain.dicionario.cadastros.NcmTB;
import br.telnerio.commons.domain.dicionario.cadastros.NotaFiscalItemComposicaoPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.NotificacaoPosVendaTB;
import br.telnerio.commons.domain.dicionario.cadastros.ObservacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.OpcionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.PaisTB;
import br.telnerio.commons.domain.dicionario.cadastros.PautaPrecoFilialTB;
import br.telnerio.commons.domain.dicionario.cadastros.PautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PerfilFilialTB;
import br.telnerio.commons.domain.dicionario.cadastros.PerfilPermissaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PerfilTB;
import br.telnerio.commons.domain.dicionario.cadastros.PerguntasRespostasEcommerceTB;
import br.telnerio.commons.domain.dicionario.cadastros.PermissaoAcaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PermissaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PlanoContasContaContabilTB;
import br.telnerio.commons.domain.dicionario.cadastros.PontoImpressaoRaizFolhaTB;
import br.telnerio.commons.domain.dicionario.cadastros.PontoImpressaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrecificacaoPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrecificacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrecificadoPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrecificadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrecoProdutoDerivadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrecoProdutoFilialTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrecoProdutoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PreferenciaUsuarioModeloImpressaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PreferenciaUsuarioTB;
import br.telnerio.commons.domain.dicionario.cadastros.PrioridadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoAlteracaoPrecoRegistroPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoAlteracaoPrecoRegistroTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoAtributoCategoriaMercadoLivreTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoConsultaTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoEanTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoEcommerceAnuncioAssociarTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoEcommerceAnuncioGradeTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoEcommerceAnuncioTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoEcommerceTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoEmpresaTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoFornecedorTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoFreteMercadoLivreTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoIPIPorEstadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoImagemMercadoLivreTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoImagemTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoMVAEstadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoNumeroSerieTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoOpcionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoRodizioTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoSimilarTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProdutoTributacaoEstadoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProgramacaoAlteracaoPrecoItemEmbalagemTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProgramacaoAlteracaoPrecoItemPautaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProgramacaoAlteracaoPrecoItemTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProgramacaoAlteracaoPrecoItemVariacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProgramacaoAlteracaoPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoFamiliaTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoFilialTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoFinalizadorTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoFornecedorHierarquiaTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoFornecedorTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoHierarquiaTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoItemKitTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoKitBinCartaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoKitTB;
import br.telnerio.commons.domain.dicionario.cadastros.PromocaoVariacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.ProvedorUnicoNfseParametroTB;
import br.telnerio.commons.domain.dicionario.cadastros.RegiaoEntidadeTB;
import br.telnerio.commons.domain.dicionario.cadastros.RelatorioConfiguradoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.RelatorioParametroTB;
import br.telnerio.commons.domain.dicionario.cadastros.RelatorioTB;
import br.telnerio.commons.domain.dicionario.cadastros.RoteiroVendaItemTB;
import br.telnerio.commons.domain.dicionario.cadastros.RoteiroVendaTB;
import br.telnerio.commons.domain.dicionario.cadastros.RoteiroVendaVendedorTB;
import br.telnerio.commons.domain.dicionario.cadastros.SequenciaEventoTB;
import br.telnerio.commons.domain.dicionario.cadastros.SerieTB;
import br.telnerio.commons.domain.dicionario.cadastros.SinonimoTB;
import br.telnerio.commons.domain.dicionario.cadastros.SinonimoUnidadeMedidaTB;
import br.telnerio.commons.domain.dicionario.cadastros.SubRelatorioConfiguradoWebTB;
import br.telnerio.commons.domain.dicionario.cadastros.TabelaConversaoCstTB;
import br.telnerio.commons.domain.dicionario.cadastros.TabelaPrecoPainelImagemTB;
import br.telnerio.commons.domain.dicionario.cadastros.TabelaPrecoPainelTB;
import br.telnerio.commons.domain.dicionario.cadastros.TabelaPrecoProdutoTB;
import br.telnerio.commons.domain.dicionario.cadastros.TabelaPrecoTB;
import br.telnerio.commons.domain.dicionario.cadastros.TaraTB;
import br.telnerio.commons.domain.dicionario.cadastros.TaxaEntregaTB;
import br.telnerio.commons.domain.dicionario.cadastros.TipoCobrancaTB;
import br.telnerio.commons.domain.dicionario.cadastros.TipoDocumentoFinanceiroCondicaoPagamentoTB;
import br.telnerio.commons.domain.dicionario.cadastros.TipoEntidadeOperacaoFiscalTB;
import br.telnerio.commons.domain.dicionario.cadastros.TipoHistoricoContatoTB;
import br.telnerio.commons.domain.dicionario.cadastros.TipoImpressaoUCFTB;
import br.telnerio.commons.domain.dicionario.cadastros.TipoProblemaTB;
import br.telnerio.commons.domain.dicionario.cadastros.TributacaoNacionalISSTB;
import br.telnerio.commons.domain.dicionario.cadastros.UnidadeMedidaTB;
import br.telnerio.commons.domain.dicionario.cadastros.Usuario2TB;
import br.telnerio.commons.domain.dicionario.cadastros.UsuarioBiometriaTB;
import br.telnerio.commons.domain.dicionario.cadastros.UsuarioTB;
import br.telnerio.commons.domain.dicionario.cadastros.ValorCampoExtraTB;
import br.telnerio.commons.domain.dicionario.cadastros.ValorNutricionalTB;
import br.telnerio.commons.domain.dicionario.cadastros.VariacaoTB;
import br.telnerio.commons.domain.dicionario.cadastros.VariacaoTemplateTB;
import br.telnerio.commons.domain.dicionario.cadastros.VisaoGridTB;
import br.telnerio.commons.domain.dicionario.cadastros.VisaoTabelaTB;
import br.telnerio.commons.domain.dicionario.cadastros.VisaoTelaTB;
import br.telnerio.commons.domain.dicionario.cadastros.WebWidgetConfigTB;
import br.telnerio.commons.domain.dicionario.cadastros.WidgetDadosTB;
import br.telnerio.commons.domain.dicionario.cadastros.WidgetTB;
import br.telnerio.commons.domain.dicionario.clubcotacao.ClubCotacaoComprasAgregadasVW;
import br.telnerio.commons.domain.dicionario.clubcotacao.ClubCotacaoEstoqueProdutosVW;
import br.telnerio.commons.domain.dicionario.clubcotacao.ClubCotacaoPendenciasComprasVW;
import br.telnerio.commons.domain.dicionario.clubcotacao.ClubCotacaoVendasAgregadasVW;
import br.telnerio.commons.domain.dicionario.comissao.DevolucaoComissaoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoFaixaDescontoTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoFaixaLucroTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoFamiliaTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoHierarquiaTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoPautaHierarquiaTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoPautaProdutoTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoPautaTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoProdutoTB;
import br.telnerio.commons.domain.dicionario.comissao.TipoComissaoTB;
import br.telnerio.commons.domain.dicionario.compras.AnaliseCompraFiltroTB;
import br.telnerio.commons.domain.dicionario.compras.AnaliseCompraItemPedidoTB;
import br.telnerio.commons.domain.dicionario.compras.CotacaoAnaliseCompraDetalhadaItemTB;
import br.telnerio.commons.domain.dicionario.compras.CotacaoCompraFornecedorTB;
import br.telnerio.commons.domain.dicionario.compras.CotacaoCompraTB;
import br.telnerio.commons.domain.dicionario.compras.ItensEntradaVW;
import br.telnerio.commons.domain.dicionario.compras.ObjetoSerializadoTB;
import br.telnerio.commons.domain.dicionario.compras.ParametroIntegracaoCotacaoTB;
import br.telnerio.commons.domain.dicionario.compras.PedidoCompraItemBaixaTB;
import br.telnerio.commons.domain.dicionario.compras.PedidoCompraItemTB;
import br.telnerio.commons.domain.dicionario.compras.PedidoCompraTB;
import br.telnerio.commons.domain.dicionario.compras.ProdutoCotacaoTB;
import br.telnerio.commons.domain.dicionario.compras.RequisicaoCompraItemTB;
import br.telnerio.commons.domain.dicionario.compras.RequisicaoCompraTB;
import br.telnerio.commons.domain.dicionario.compras.TomadaPrecoItemPedidoCompraTB;
import br.telnerio.commons.domain.dicionario.compras.TomadaPrecoItemTB;
import br.telnerio.commons.domain.dicionario.compras.TomadaPrecoPedidoCompraTB;
import br.telnerio.commons.domain.dicionario.compras.TomadaPrecoTB;
import br.telnerio.commons.domain.dicionario.configurador.ConfiguracaoBackupTB;
import br.telnerio.commons.domain.dicionario.configurador.ConfiguradorFuncionalidadeBackupTB;
import br.telnerio.commons.domain.dicionario.configurador.ConfiguradorFuncionalidadeTB;
import br.telnerio.commons.domain.dicionario.configurador.ConfiguradorModuloBackupTB;
import br.telnerio.commons.domain.dicionario.configurador.ConfiguradorModuloTB;
import br.telnerio.commons.domain.dicionario.configurador.LicencaBackupTB;
import br.telnerio.commons.domain.dicionario.conhecimento.CampoObsContribuinteCTETB;
import br.telnerio.commons.domain.dicionario.conhecimento.CartaCorrecaoConhecimentoComponenteTB;
import br.telnerio.commons.domain.dicionario.conhecimento.CartaCorrecaoConhecimentoLacreTB;
import br.telnerio.commons.domain.dicionario.conhecimento.CartaCorrecaoConhecimentoPedagioTB;
import br.telnerio.commons.domain.dicionario.conhecimento.CartaCorrecaoConhecimentoTransporteTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoComplementoViagemTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoComponenteTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoObsContribuinteTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoOutrosDocumentosTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteCargaTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteDocumentoAnteriorSimplificadoTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteDocumentoAnteriorTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteEmissorDocumentoAnteriorTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteEntregaSimplificadaTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteLacreTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteNotaTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransportePedagioTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteTB;
import br.telnerio.commons.domain.dicionario.conhecimento.ConhecimentoTransporteVeiculoTB;
import br.telnerio.commons.domain.dicionario.conhecimento.EntidadeTipoUnidadeMedidaTB;
import br.telnerio.commons.domain.dicionario.conhecimento.InutilizacaoCteTB;
import br.telnerio.commons.domain.dicionario.conhecimento.PrestacaoServicoDesacordoCTeTB;
import br.telnerio.commons.domain.dicionario.conhecimento.SerieConhecimentoTransporteTB;
import br.telnerio.commons.domain.dicionario.contabil.AjusteDocumentoFiscalTB;
import br.telnerio.commons.domain.dicionario.contabil.CodigoReduzidoContaContabilGrupoTB;
import br.telnerio.commons.domain.dicionario.contabil.CodigoReduzidoContaContabilTB;
import br.telnerio.commons.domain.dicionario.contabil.ConfiguracaoContabilidadeTB;
import br.telnerio.commons.domain.dicionario.contabil.ContaContabilAlteracaoTB;
import br.telnerio.commons.domain.dicionario.contabil.ContaContabilReferencialTB;
import br.telnerio.commons.domain.dicionario.contabil.ContaContabilTB;
import br.telnerio.commons.domain.dicionario.contabil.ExercicioContabilTB;
import br.telnerio.commons.domain.dicionario.contabil.HistoricoContabilTB;
import br.telnerio.commons.domain.dicionario.contabil.InformacaoAdicionalApuracaoTB;
import br.telnerio.commons.domain.dicionario.contabil.IntegracaoContabilidadeConfiguracaoTB;
import br.telnerio.commons.domain.dicionario.contabil.LoteContabilizadoItemTB;
import br.telnerio.commons.domain.dicionario.contabil.LoteContabilizadoTB;
import br.telnerio.commons.domain.dicionario.contabil.LoteManualItemTB;
import br.telnerio.commons.domain.dicionario.contabil.LoteManualTB;
import br.telnerio.commons.domain.dicionario.contabil.NotaFiscalObsLancamentoFiscalTB;
import br.telnerio.commons.domain.dicionario.contabil.ObsLancamentoFiscalComplementarTB;
import br.telnerio.commons.domain.dicionario.contabil.PeriodoContabilTB;
import br.telnerio.commons.domain.dicionario.contabil.PlanoContaOperacaoTB;
import br.telnerio.commons.domain.dicionario.contabil.PlanoContasTB;
import br.telnerio.commons.domain.dicionario.contabil.SaldoContabilTB;
import br.telnerio.commons.domain.dicionario.contabil.TipoInformacaoAdicionalApuracaoTB;
import br.telnerio.commons.domain.dicionario.crm.CasoArquivoTB;
import br.telnerio.commons.domain.dicionario.crm.CasoTB;
import br.telnerio.commons.domain.dicionario.crm.CategoriaTB;
import br.telnerio.commons.domain.dicionario.crm.CausaRaizTB;
import br.telnerio.commons.domain.dicionario.crm.ControleAtualizacaoTB;
import br.telnerio.commons.domain.dicionario.crm.ControleAtualizacaoVersaoTB;
import br.telnerio.commons.domain.dicionario.crm.ControleSerieAtualizacaoTB;
import br.telnerio.commons.domain.dicionario.crm.EntidadeContatoTB;
import br.telnerio.commons.domain.dicionario.crm.OcorrenciaTB;
import br.telnerio.commons.domain.dicionario.crm.PrioridadeCasoTB;
import br.telnerio.commons.domain.dicionario.crm.SetorTB;
import br.telnerio.commons.domain.dicionario.crm.SeveridadeCasoTB;
import br.telnerio.commons.domain.dicionario.crm.TipoContatoTB;
import br.telnerio.commons.domain.dicionario.crm.TipoOcorrenciaTB;
import br.telnerio.commons.domain.dicionario.crm.TipoRegistroTB;
import br.telnerio.commons.domain.dicionario.crm.TipoStatusTB;
import br.telnerio.commons.domain.dicionario.dashboard.ConfiguracaoDashBoardTB;
import br.telnerio.commons.domain.dicionario.dashboard.ControleResumoDashBoardTB;
import br.telnerio.commons.domain.dicionario.dashboard.DistribuicaoDiariaDashBoardTB;
import br.telnerio.commons.domain.dicionario.dashboard.DistribuicaoMensalDashBoardTB;
import br.telnerio.commons.domain.dicionario.dashboard.DistribuicaoResumoDashBoardTB;
import br.telnerio.commons.domain.dicionario.dashboard.PermissaoDashBoardTB;
import br.telnerio.commons.domain.dicionario.desmontagem.DesmontagemItemTB;
import br.telnerio.commons.domain.dicionario.desmontagem.DesmontagemLoteTB;
import br.telnerio.commons.domain.dicionario.desmontagem.DesmontagemNotaFiscalTB;
import br.telnerio.commons.domain.dicionario.desmontagem.DesmontagemOrigemTB;
import br.telnerio.commons.domain.dicionario.desmontagem.DesmontagemTB;
import br.telnerio.commons.domain.dicionario.dia.DeclaracaoIngressoAmazonasTB;
import br.telnerio.commons.domain.dicionario.dispositivoexterno.ConfiguracaoDispositivoExternoTB;
import br.telnerio.commons.domain.dicionario.documentacao.DocumentacaoAtributoTB;
import br.telnerio.commons.domain.dicionario.documentacao.DocumentacaoClasseTB;
import br.telnerio.commons.domain.dicionario.documentacao.DocumentacaoTopicoEspecialTB;
import br.telnerio.commons.domain.dicionario.ecommerce.ConfiguracaoEcommerceTabelaPrecoTB;
import br.telnerio.commons.domain.dicionario.ecommerce.ConfiguracaoEcommerceTipoPedidoTB;
import br.telnerio.commons.domain.dicionario.ecommerce.ConfiguracaoEcommerceTransportadoraTB;
import br.telnerio.commons.domain.dicionario.ecommerce.FinanceiroExcluidoEcommerceTB;
import br.telnerio.commons.domain.dicionario.ecommerce.IdentificadorPendenteEcommerceTB;
import br.telnerio.commons.domain.dicionario.ecommerce.RoteadorEcommerceTB;
import br.telnerio.commons.domain.dicionario.edi.EDIItemTB;
import br.telnerio.commons.domain.dicionario.edi.EDITB;
import br.telnerio.commons.domain.dicionario.entidade.CategoriaClienteTB;
import br.telnerio.commons.domain.dicionario.entidade.EntidadeContatoCotacaoGrupoTB;
import br.telnerio.commons.domain.dicionario.entidade.EntidadeParceiroTB;
import br.telnerio.commons.domain.dicionario.entidade.EntidadeSPCHistoricoTB;
import br.telnerio.commons.domain.dicionario.entidade.MetaVendaTB;
import br.telnerio.commons.domain.dicionario.estoque.AjusteEstoqueContagemRealizadaTB;
import br.telnerio.commons.domain.dicionario.estoque.AjusteEstoqueContagemTB;
import br.telnerio.commons.domain.dicionario.estoque.AjusteEstoqueItemLoteTB;
import br.telnerio.commons.domain.dicionario.estoque.AjusteEstoqueItemTB;
import br.telnerio.commons.domain.dicionario.estoque.AjusteEstoqueTB;
import br.telnerio.commons.domain.dicionario.estoque.ComposicaoCustoMedioMensalTB;
import br.telnerio.commons.domain.dicionario.estoque.CustoMedioDiarioTB;
import br.telnerio.commons.domain.dicionario.estoque.CustoMedioMensalAgrupadoTB;
import br.telnerio.commons.domain.dicionario.estoque.CustoMedioMensalProdutoTB;
import br.telnerio.commons.domain.dicionario.estoque.CustoMedioMensalTB;
import br.telnerio.commons.domain.dicionario.estoque.CustoMedioProdutoIncorretoTB;
import br.telnerio.commons.domain.dicionario.estoque.FechamentoEstoqueProdutoTB;
import br.telnerio.commons.domain.dicionario.estoque.FechamentoEstoqueTB;
import br.telnerio.commons.domain.dicionario.estoque.MovimentoEstoqueTB;
import br.telnerio.commons.domain.dicionario.estoque.RequisicaoAlmoxarifadoItemTB;
import br.telnerio.commons.domain.dicionario.estoque.RequisicaoAlmoxarifadoTB;
import br.telnerio.commons.domain.dicionario.estoque.SaldoEstoqueTB;
import br.telnerio.commons.domain.dicionario.estoque.SaldoLocalEstoqueTB;
import br.telnerio.commons.domain.dicionario.estoque.TotalEstoquePorMovimentoEstoqueVW;
import br.telnerio.commons.domain.dicionario.estoque.TotalEstoqueVW;
import br.telnerio.commons.domain.dicionario.estoque.VasilhameTB;
import br.telnerio.commons.domain.dicionario.evlarix.CombinacaoSubgrupoTB;
import br.telnerio.commons.domain.dicionario.evlarix.CombinacaoTB;
import br.telnerio.commons.domain.dicionario.evlarix.ComboEvlarixVW;
import br.telnerio.commons.domain.dicionario.evlarix.ContaClienteItemCombinacaoOpcionalTB;
import br.telnerio.commons.domain.dicionario.evlarix.ContaClienteItemCombinacaoTB;
import br.telnerio.commons.domain.dicionario.evlarix.ContaClienteItemObsTB;
import br.telnerio.commons.domain.dicionario.evlarix.ContaClienteItemOpcionalTB;
import br.telnerio.commons.domain.dicionario.evlarix.ContaClienteItemTB;
import br.telnerio.commons.domain.dicionario.evlarix.ContaClienteKitTB;
import br.telnerio.commons.domain.dicionario.evlarix.ContaClienteTB;
import br.telnerio.commons.domain.dicionario.evlarix.ControleContaIntegracaoTB;
import br.telnerio.commons.domain.dicionario.evlarix.ControleSupervisorGourmetTB;
import br.telnerio.commons.domain.dicionario.evlarix.CriticaIntegracaoEvlarixTB;
import br.telnerio.commons.domain.dicionario.evlarix.EntregaTB;
import br.telnerio.commons.domain.dicionario.evlarix.FSICAVW;
import br.telnerio.commons.domain.dicionario.evlarix.ItemCombinadoTB;
import br.telnerio.commons.domain.dicionario.evlarix.NumeracaoContinuaGourmetTB;
import br.telnerio.commons.domain.dicionario.evlarix.OrdemProducaoEvlarixTB;
import br.telnerio.commons.domain.dicionario.evlarix.PagamentoParcialTB;
import br.telnerio.commons.domain.dicionario.evlarix.PagamentoPedidoEvlarixTB;
import br.telnerio.commons.domain.dicionario.evlarix.PagamentosPdvGourmetVW;
import br.telnerio.commons.domain.dicionario.evlarix.ReservaContaTB;
import br.telnerio.commons.domain.dicionario.evlarix.SolidTicketGateVW;
import br.telnerio.commons.domain.dicionario.evlarix.TaxaAdicionalEvlarixTB;
import br.telnerio.commons.domain.dicionario.evlarix.TransferenciaContaClienteItemTB;
import br.telnerio.commons.domain.dicionario.evlarix.TransferenciaContaClienteTB;
import br.telnerio.commons.domain.dicionario.evlarix.TravaContaTB;
import br.telnerio.commons.domain.dicionario.evlarix.UltimoCodigoDoDiaTB;
import br.telnerio.commons.domain.dicionario.evlarix.VendasPdvGourmetVW;
import br.telnerio.commons.domain.dicionario.evlarix.VoucherPedidoEvlarixTB;
import br.telnerio.commons.domain.dicionario.externaloauth2.ExternalTokenTB;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractDocumentoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.dicionario.faturamento.AliquotaEstadoTB;
import br.telnerio.commons.domain.dicionario.faturamento.CampoObsContribuinteNotaTB;
import br.telnerio.commons.domain.dicionario.faturamento.CartaCorrecaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.ConferenciaDocumentoItemLoteTB;
import br.telnerio.commons.domain.dicionario.faturamento.ConsultaStatusNfeTB;
import br.telnerio.commons.domain.dicionario.faturamento.DavItemBaixaTB;
import br.telnerio.commons.domain.dicionario.faturamento.DavItemLoteTB;
import br.telnerio.commons.domain.dicionario.faturamento.DavItemSerieTB;
import br.telnerio.commons.domain.dicionario.faturamento.DavItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.DavTB;
import br.telnerio.commons.domain.dicionario.faturamento.DevolucaoItemLoteTB;
import br.telnerio.commons.domain.dicionario.faturamento.DevolucaoItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.DevolucaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.DocumentoDestinadoTB;
import br.telnerio.commons.domain.dicionario.faturamento.DocumentoFiscalEventoVW;
import br.telnerio.commons.domain.dicionario.faturamento.DocumentoFiscalVW;
import br.telnerio.commons.domain.dicionario.faturamento.GrupoProdutoNaturezaOperacaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.ImportacaoXmlItemNotaFiscalTB;
import br.telnerio.commons.domain.dicionario.faturamento.ImportacaoXmlNfceTB;
import br.telnerio.commons.domain.dicionario.faturamento.ImportacaoXmlNotaFiscalTB;
import br.telnerio.commons.domain.dicionario.faturamento.InutilizacaoNfeTB;
import br.telnerio.commons.domain.dicionario.faturamento.LogItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NaturezaOperacaoCfopXmlTB;
import br.telnerio.commons.domain.dicionario.faturamento.NaturezaOperacaoEstadoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NaturezaOperacaoIncentivoImpostoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NaturezaOperacaoNcmTB;
import br.telnerio.commons.domain.dicionario.faturamento.NaturezaOperacaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NfeLogTB;
import br.telnerio.commons.domain.dicionario.faturamento.NfeLoteItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NfeLoteTB;
import br.telnerio.commons.domain.dicionario.faturamento.NfeParametroTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalAIDFTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalComprovanteEntregaTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalDefensivoAgricolaTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalDocumentoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalDocumentoReferenciadoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoCredCombItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoCredPresItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoCreditoItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoFornNaoItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoImobilizItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoImpAlcZfItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoPercimFornItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoPerecimAdqItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalEventoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalItemComissaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalItemLoteTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalItemRemetenteIndiretoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalItemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalObsContribuinteTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalObsFiscoTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalOrigemTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalTB;
import br.telnerio.commons.domain.dicionario.faturamento.NotaFiscalVariacaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.OperacaoFiscalTB;
import br.telnerio.commons.domain.dicionario.faturamento.OrdemServicoItemNumeroSerieTB;
import br.telnerio.commons.domain.dicionario.faturamento.PendenciaNfeTB;
import br.telnerio.commons.domain.dicionario.faturamento.ProdutoNaturezaOperacaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.RegraFiscalCestTB;
import br.telnerio.commons.domain.dicionario.faturamento.RegraFiscalCfopXmlTB;
import br.telnerio.commons.domain.dicionario.faturamento.RegraFiscalCstXmlTB;
import br.telnerio.commons.domain.dicionario.faturamento.RegraFiscalGrupoProdutoTB;
import br.telnerio.commons.domain.dicionario.faturamento.RegraFiscalNcmTB;
import br.telnerio.commons.domain.dicionario.faturamento.RegraFiscalProdutoTB;
import br.telnerio.commons.domain.dicionario.faturamento.RegraFiscalTB;
import br.telnerio.commons.domain.dicionario.faturamento.SaldoDevolucaoTB;
import br.telnerio.commons.domain.dicionario.faturamento.TabelaMVATB;
import br.telnerio.commons.domain.dicionario.faturamento.TipoRegraFiscalTB;
import br.telnerio.commons.domain.dicionario.faturamento.VendaNfceVW;
import br.telnerio.commons.domain.dicionario.ferramentas.AlteracaoCadastroTB;
import br.telnerio.commons.domain.dicionario.ferramentas.CaixaEmailTB;
import br.telnerio.commons.domain.dicionario.ferramentas.ComandoSqlTB;
import br.telnerio.commons.domain.dicionario.ferramentas.LogEmailTB;
import br.telnerio.commons.domain.dicionario.ferramentas.TarefaTB;
import br.telnerio.commons.domain.dicionario.financeiro.ArquivoRemessaTB;
import br.telnerio.commons.domain.dicionario.financeiro.ArquivoRetornoTB;
import br.telnerio.commons.domain.dicionario.financeiro.BancoTB;
import br.telnerio.commons.domain.dicionario.financeiro.BandeiraConciflexTB;
import br.telnerio.commons.domain.dicionario.financeiro.CentroCustoAlteracaoTB;
import br.telnerio.commons.domain.dicionario.financeiro.CentroCustoRateioTB;
import br.telnerio.commons.domain.dicionario.financeiro.CentroCustoTB;
import br.telnerio.commons.domain.dicionario.financeiro.CodigoReduzidoCentroCustoGrupoTB;
import br.telnerio.commons.domain.dicionario.financeiro.CodigoReduzidoCentroCustoTB;
import br.telnerio.commons.domain.dicionario.financeiro.ComissaoVendedorTB;
import br.telnerio.commons.domain.dicionario.financeiro.ConciliacaoRecebimentoTB;
import br.telnerio.commons.domain.dicionario.financeiro.ConfiguracaoCentroCustoTB;
import br.telnerio.commons.domain.dicionario.financeiro.ContaCorrenteAcaoCobrancaTB;
import br.telnerio.commons.domain.dicionario.financeiro.ContaCorrenteCarteiraTB;
import br.telnerio.commons.domain.dicionario.financeiro.ContaCorrenteLancamentoTB;
import br.telnerio.commons.domain.dicionario.financeiro.ContaCorrenteTB;
import br.telnerio.commons.domain.dicionario.financeiro.ContaCorrenteUsuarioTB;
import br.telnerio.commons.domain.dicionario.financeiro.DescontoDocumentoFinanceiroItemTB;
import br.telnerio.commons.domain.dicionario.financeiro.DescontoDocumentoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.financeiro.DevolucaoBaixaFinanceiroTB;
import br.telnerio.commons.domain.dicionario.financeiro.DocumentoCobrancaTB;
import br.telnerio.commons.domain.dicionario.financeiro.EncargosFinanceirosTB;
import br.telnerio.commons.domain.dicionario.financeiro.EventoFinanceiroDestinoTB;
import br.telnerio.commons.domain.dicionario.financeiro.EventoFinanceiroEstornoTB;
import br.telnerio.commons.domain.dicionario.financeiro.EventoFinanceiroOrigemTB;
import br.telnerio.commons.domain.dicionario.financeiro.EventoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.financeiro.ExcecaoProcessamentoRetornoTB;
import br.telnerio.commons.domain.dicionario.financeiro.FeriadoTB;
import br.telnerio.commons.domain.dicionario.financeiro.FinanceiroImagemTB;
import br.telnerio.commons.domain.dicionario.financeiro.FinanceiroLancamentoTB;
import br.telnerio.commons.domain.dicionario.financeiro.FinanceiroTB;
import br.telnerio.commons.domain.dicionario.financeiro.GrupoDRETB;
import br.telnerio.commons.domain.dicionario.financeiro.IdentificadorConciliacaoTB;
import br.telnerio.commons.domain.dicionario.financeiro.LivroCaixaTB;
import br.telnerio.commons.domain.dicionario.financeiro.MotivoBaixaFinanceiroTB;
import br.telnerio.commons.domain.dicionario.financeiro.MotivoBloqueioClienteTB;
import br.telnerio.commons.domain.dicionario.financeiro.NegociacaoFinanceiroDestinoTB;
import br.telnerio.commons.domain.dicionario.financeiro.NegociacaoFinanceiroOrigemTB;
import br.telnerio.commons.domain.dicionario.financeiro.NegociacaoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.financeiro.OcorrenciaCobrancaTB;
import br.telnerio.commons.domain.dicionario.financeiro.OperadoraConciflexTB;
import br.telnerio.commons.domain.dicionario.financeiro.ParametroCobrancaTB;
import br.telnerio.commons.domain.dicionario.financeiro.PosTB;
import br.telnerio.commons.domain.dicionario.financeiro.ProdutoConciflexTB;
import br.telnerio.commons.domain.dicionario.financeiro.TipoDocumentoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.financeiro.TransacaoCarteiraDigitalTB;
import br.telnerio.commons.domain.dicionario.fiscal.AcaoJudicialTB;
import br.telnerio.commons.domain.dicionario.fiscal.AjusteApuracaoIcmsTB;
import br.telnerio.commons.domain.dicionario.fiscal.AjusteApuracaoImpostoTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoCbsCobrancaTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoCbsCreditoTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoCbsDebitoTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoCbsPagamentoCompTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoCbsPagamentoTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoCbsSolicitacaoTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoImpostoItemAdicionalTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoImpostoItemTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoImpostoSefItemTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoImpostoSefTB;
import br.telnerio.commons.domain.dicionario.fiscal.ApuracaoImpostoTB;
import br.telnerio.commons.domain.dicionario.fiscal.BeneficioFiscalTB;
import br.telnerio.commons.domain.dicionario.fiscal.ClassificacaoTributariaIbsCbsTB;
import br.telnerio.commons.domain.dicionario.fiscal.ConciliacaoFinanceiraDetalheTB;
import br.telnerio.commons.domain.dicionario.fiscal.ConciliacaoFinanceiraTB;
import br.telnerio.commons.domain.dicionario.fiscal.CreditoEstimuloTB;
import br.telnerio.commons.domain.dicionario.fiscal.CreditoPresumidoIbsCbsTB;
import br.telnerio.commons.domain.dicionario.fiscal.CstIbsCbsDetalhadaTB;
import br.telnerio.commons.domain.dicionario.fiscal.DeclaracaoExportacaoIndiretaTB;
import br.telnerio.commons.domain.dicionario.fiscal.DeclaracaoExportacaoNotaItemTB;
import br.telnerio.commons.domain.dicionario.fiscal.DeclaracaoExportacaoNotaTB;
import br.telnerio.commons.domain.dicionario.fiscal.DeclaracaoExportacaoTB;
import br.telnerio.commons.domain.dicionario.fiscal.DocumentoFiscalFornecEventoTB;
import br.telnerio.commons.domain.dicionario.fiscal.DocumentoFiscalFornecedorTB;
import br.telnerio.commons.domain.dicionario.fiscal.FilialClassificacaoTributariaTB;
import br.telnerio.commons.domain.dicionario.fiscal.FundoCombatePobrezaTB;
import br.telnerio.commons.domain.dicionario.fiscal.GestaoNfeConsultaSefazTB;
import br.telnerio.commons.domain.dicionario.fiscal.GrupoProdutoClassificacaoTributariaTB;
import br.telnerio.commons.domain.dicionario.fiscal.IbptTB;
import br.telnerio.commons.domain.dicionario.fiscal.IcmsRecolhidoDifalTB;
import br.telnerio.commons.domain.dicionario.fiscal.InventarioSintegraItemTB;
import br.telnerio.commons.domain.dicionario.fiscal.InventarioSintegraTB;
import br.telnerio.commons.domain.dicionario.fiscal.InventarioSpedItemTB;
import br.telnerio.commons.domain.dicionario.fiscal.InventarioSpedTB;
import br.telnerio.commons.domain.dicionario.fiscal.LancamentoSpedTB;
import br.telnerio.commons.domain.dicionario.fiscal.NaturezaOperacaoClassificacaoTributariaTB;
import br.telnerio.commons.domain.dicionario.fiscal.NcmClassificacaoTributariaTB;
import br.telnerio.commons.domain.dicionario.fiscal.NumeroPinTB;
import br.telnerio.commons.domain.dicionario.fiscal.ProcessoReferenciadoTB;
import br.telnerio.commons.domain.dicionario.fiscal.ProdutoClassificacaoTributariaTB;
import br.telnerio.commons.domain.dicionario.fiscal.ReceitaIcmsTB;
import br.telnerio.commons.domain.dicionario.fiscal.RegimeEspecialCfopTB;
import br.telnerio.commons.domain.dicionario.fiscal.RegimeEspecialNcmTB;
import br.telnerio.commons.domain.dicionario.fiscal.RegimeEspecialTB;
import br.telnerio.commons.domain.dicionario.fiscal.SaldoFiscalBaixaTB;
import br.telnerio.commons.domain.dicionario.fiscal.SaldoFiscalTB;
import br.telnerio.commons.domain.dicionario.food99.Evento99FoodTB;
import br.telnerio.commons.domain.dicionario.food99.Pedido99FoodTB;
import br.telnerio.commons.domain.dicionario.generico.TextoGenericoTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreCampoAdicionalTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreDetalhamentoReceitaTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreNaturezaOperacaoEstadoTB;
import br.telnerio.commons.domain.dicionario.gnre.GnrePeriodoApuracaoTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreProdutoTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreReceitaTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreTipoDocumentoOrigemTB;
import br.telnerio.commons.domain.dicionario.gnre.GnreValorCampoAdicionalTB;
import br.telnerio.commons.domain.dicionario.goomer.PedidoGoomerTB;
import br.telnerio.commons.domain.dicionario.goomer.TokenGoomerTB;
import br.telnerio.commons.domain.dicionario.ifood.EventoIfoodTB;
import br.telnerio.commons.domain.dicionario.ifood.PedidoIfoodTB;
import br.telnerio.commons.domain.dicionario.ifood.TokenIfoodTB;
import br.telnerio.commons.domain.dicionario.integracao.AlertaFiscalTB;
import br.telnerio.commons.domain.dicionario.integracao.ConfiguracaoConciliadoraRecebimentoFilialTB;
import br.telnerio.commons.domain.dicionario.integracao.ConfiguracaoConciliadoraRecebimentoTB;
import br.telnerio.commons.domain.dicionario.integracao.EnvioIntegracaoFiscalProdutoTB;
import br.telnerio.commons.domain.dicionario.integracao.EnvioIntegracaoFiscalTB;
import br.telnerio.commons.domain.dicionario.integracao.ExcecaoEstadoTB;
import br.telnerio.commons.domain.dicionario.integracao.ProdutoAlertaFiscalTB;
import br.telnerio.commons.domain.dicionario.integracao.RetornoIntegracaoFiscalProdutoTB;
import br.telnerio.commons.domain.dicionario.integracao.RetornoIntegracaoFiscalTB;
import br.telnerio.commons.domain.dicionario.integracao.TributacaoEntradaAlertaFiscalTB;
import br.telnerio.commons.domain.dicionario.itlsys.Itlsys_Adm002GTB;
import br.telnerio.commons.domain.dicionario.itlsys.Itlsys_Adm0181TB;
import br.telnerio.commons.domain.dicionario.itlsys.Itlsys_Adm0182TB;
import br.telnerio.commons.domain.dicionario.itlsys.Itlsys_Adm0183TB;
import br.telnerio.commons.domain.dicionario.itlsys.Itlsys_Adm0184TB;
import br.telnerio.commons.domain.dicionario.itlsys.Itlsys_Adm018TB;
import br.telnerio.commons.domain.dicionario.itlsys.Itlsys_VariacaoTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoCidadeCargaTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoComponentePagFreteTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoCondutorVeiculoTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoConhecimentoTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoContratanteTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoDocumentoTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoEstadoPercursoTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoEventoPagFreteTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoInfoPagFreteTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoInfoPagPrazoFreteTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoLacreTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoNotaFiscalTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoReboqueTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoSeguroTB;
import br.telnerio.commons.domain.dicionario.manifesto.ManifestoValePedagioTB;
import br.telnerio.commons.domain.dicionario.manifesto.SerieManifestoDocumentoTB;
import br.telnerio.commons.domain.dicionario.ordemservico.ConfiguracaoOrdemServicoTB;
import br.telnerio.commons.domain.dicionario.ordemservico.ObjetoTB;
import br.telnerio.commons.domain.dicionario.ordemservico.OrdemServicoEventoTB;
import br.telnerio.commons.domain.dicionario.ordemservico.OrdemServicoFaturamentoTB;
import br.telnerio.commons.domain.dicionario.ordemservico.OrdemServicoImagemTB;
import br.telnerio.commons.domain.dicionario.ordemservico.OrdemServicoItemLoteTB;
import br.telnerio.commons.domain.dicionario.ordemservico.OrdemServicoItemTB;
import br.telnerio.commons.domain.dicionario.ordemservico.OrdemServicoTB;
import br.telnerio.commons.domain.dicionario.ordemservico.TipoOrdemServicoEventoTB;
import br.telnerio.commons.domain.dicionario.outros.AgendamentoTB;
import br.telnerio.commons.domain.dicionario.outros.AuditoriaCampoTB;
import br.telnerio.commons.domain.dicionario.outros.AuditoriaRegistroResumoTB;
import br.telnerio.commons.domain.dicionario.outros.AuditoriaRegistroTB;
import br.telnerio.commons.domain.dicionario.outros.AuditoriaTB;
import br.telnerio.commons.domain.dicionario.outros.BackupAgendadoTB;
import br.telnerio.commons.domain.dicionario.outros.ConfiguracaoTB;
import br.telnerio.commons.domain.dicionario.outros.EventoSistemaTB;
import br.telnerio.commons.domain.dicionario.outros.EventoYodaTB;
import br.telnerio.commons.domain.dicionario.outros.NotificacaoUsuarioTB;
import br.telnerio.commons.domain.dicionario.outros.ProcessamentoScanntechVW;
import br.telnerio.commons.domain.dicionario.outros.ReplicadorLogTB;
import br.telnerio.commons.domain.dicionario.outros.RoteiroAtualizacaoTB;
import br.telnerio.commons.domain.dicionario.outros.SMSAgendadoTB;
import br.telnerio.commons.domain.dicionario.outros.SemaforoTB;
import br.telnerio.commons.domain.dicionario.outros.SessaoUnimobileTB;
import br.telnerio.commons.domain.dicionario.outros.TaskQueueTB;
import br.telnerio.commons.domain.dicionario.outros.TaskTB;
import br.telnerio.commons.domain.dicionario.outros.UsuarioSMSTB;
import br.telnerio.commons.domain.dicionario.outros.VinculacaoPafTelnerioVW;
import br.telnerio.commons.domain.dicionario.paf.AdmCartaoIdentificadorTB;
import br.telnerio.commons.domain.dicionario.paf.AdministradoraCartaoTB;
import br.telnerio.commons.domain.dicionario.paf.AdministradoraCartaoTaxaTB;
import br.telnerio.commons.domain.dicionario.paf.ArquivoEstoqueTB;
import br.telnerio.commons.domain.dicionario.paf.BandeiraAdmCartaoTaxaTB;
import br.telnerio.commons.domain.dicionario.paf.BandeiraCartaoIdentificadorTB;
import br.telnerio.commons.domain.dicionario.paf.BandeiraCartaoTB;
import br.telnerio.commons.domain.dicionario.paf.CalculadoraFechamentoPdvTB;
import br.telnerio.commons.domain.dicionario.paf.CancelamentoOperacaoTB;
import br.telnerio.commons.domain.dicionario.paf.CancelamentoTB;
import br.telnerio.commons.domain.dicionario.paf.ComandaCatracaTB;
import br.telnerio.commons.domain.dicionario.paf.ConfiguracaoMicroTerminalTB;
import br.telnerio.commons.domain.dicionario.paf.ConfiguracaoPdvTB;
import br.telnerio.commons.domain.dicionario.paf.ContratoTB;
import br.telnerio.commons.domain.dicionario.paf.ControleSupervisorPdvTB;
import br.telnerio.commons.domain.dicionario.paf.CupomPromocionalFilialTB;
import br.telnerio.commons.domain.dicionario.paf.CupomPromocionalTB;
import br.telnerio.commons.domain.dicionario.paf.DocumentoEcfTB;
import br.telnerio.commons.domain.dicionario.paf.EcfTB;
import br.telnerio.commons.domain.dicionario.paf.EnvioBlocoXTB;
import br.telnerio.commons.domain.dicionario.paf.EnvioCresceVendasTB;
import br.telnerio.commons.domain.dicionario.paf.EnvioDotzTB;
import br.telnerio.commons.domain.dicionario.paf.EnvioEstacionamentoTB;
import br.telnerio.commons.domain.dicionario.paf.EnvioLayoutDotzTB;
import br.telnerio.commons.domain.dicionario.paf.EnvioMercafacilTB;
import br.telnerio.commons.domain.dicionario.paf.FechamentoCresceVendasTB;
import br.telnerio.commons.domain.dicionario.paf.FechamentoPdvTB;
import br.telnerio.commons.domain.dicionario.paf.FilaPdvTB;
import br.telnerio.commons.domain.dicionario.paf.FinalizadorContaCorrenteTB;
import br.telnerio.commons.domain.dicionario.paf.FinalizadorTB;
import br.telnerio.commons.domain.dicionario.paf.FinanciamentoTB;
import br.telnerio.commons.domain.dicionario.paf.InutilizacaoNfceTB;
import br.telnerio.commons.domain.dicionario.paf.ItemDescontoTB;
import br.telnerio.commons.domain.dicionario.paf.ItemTB;
import br.telnerio.commons.domain.dicionario.paf.LimiteMaximoAcrescimoFinanceiroTB;
import br.telnerio.commons.domain.dicionario.paf.LogOperacaoTB;
import br.telnerio.commons.domain.dicionario.paf.MaquininhaPagamentoTB;
import br.telnerio.commons.domain.dicionario.paf.MotivoCancelamentoOperacaoTB;
import br.telnerio.commons.domain.dicionario.paf.MotivoLiberacaoPagamentoTB;
import br.telnerio.commons.domain.dicionario.paf.MotivoSangriaSuprimentoTB;
import br.telnerio.commons.domain.dicionario.paf.MotivoUtilizacaoPosTB;
import br.telnerio.commons.domain.dicionario.paf.NFPaulistaTB;
import br.telnerio.commons.domain.dicionario.paf.NcmCestBlocoXTB;
import br.telnerio.commons.domain.dicionario.paf.NumeracaoCaixaTB;
import br.telnerio.commons.domain.dicionario.paf.NumeracaoOperacaoTB;
import br.telnerio.commons.domain.dicionario.paf.OperacaoAvaliacaoTB;
import br.telnerio.commons.domain.dicionario.paf.OperacaoNfceVW;
import br.telnerio.commons.domain.dicionario.paf.OperacaoTB;
import br.telnerio.commons.domain.dicionario.paf.OperacaoVasilhameTB;
import br.telnerio.commons.domain.dicionario.paf.PagamentoTB;
import br.telnerio.commons.domain.dicionario.paf.PdvConfGlobalTB;
import br.telnerio.commons.domain.dicionario.paf.PdvConfLocalTB;
import br.telnerio.commons.domain.dicionario.paf.PdvLafTB;
import br.telnerio.commons.domain.dicionario.paf.PendenciaProcessamentoTB;
import br.telnerio.commons.domain.dicionario.paf.PontosExtraDotzTB;
import br.telnerio.commons.domain.dicionario.paf.PosIntegradoPagamentoTB;
import br.telnerio.commons.domain.dicionario.paf.PosIntegradoTB;
import br.telnerio.commons.domain.dicionario.paf.PrecoTB;
import br.telnerio.commons.domain.dicionario.paf.RecebimentoTB;
import br.telnerio.commons.domain.dicionario.paf.ReducaoZTB;
import br.telnerio.commons.domain.dicionario.paf.RegistroE3PafTB;
import br.telnerio.commons.domain.dicionario.paf.RequisicaoExternaTB;
import br.telnerio.commons.domain.dicionario.paf.SaldoEstoquePafTB;
import br.telnerio.commons.domain.dicionario.paf.StatusPdvTB;
import br.telnerio.commons.domain.dicionario.paf.TabelaFinanciamentoCondicoesPagamentoTB;
import br.telnerio.commons.domain.dicionario.paf.TabelaFinanciamentoFinalizadorTB;
import br.telnerio.commons.domain.dicionario.paf.TabelaFinanciamentoParcelasTB;
import br.telnerio.commons.domain.dicionario.paf.TabelaFinanciamentoTB;
import br.telnerio.commons.domain.dicionario.paf.TotalDiarioMeiosPagamentoTB;
import br.telnerio.commons.domain.dicionario.paf.TotalizadorReducaoZTB;
import br.telnerio.commons.domain.dicionario.paf.TrocaPdvItemTB;
import br.telnerio.commons.domain.dicionario.paf.TrocaPdvTB;
import br.telnerio.commons.domain.dicionario.paf.TrocoTefTB;
import br.telnerio.commons.domain.dicionario.paf.XmlNfceOriginalTB;
import br.telnerio.commons.domain.dicionario.producao.FichaTecnicaDesagregacaoTB;
import br.telnerio.commons.domain.dicionario.producao.FichaTecnicaEspecificacaoTB;
import br.telnerio.commons.domain.dicionario.producao.FichaTecnicaProdutoLocalEstoqueTB;
import br.telnerio.commons.domain.dicionario.producao.FichaTecnicaProdutoTB;
import br.telnerio.commons.domain.dicionario.producao.QuantidadeFichaTecnicaTB;
import br.telnerio.commons.domain.dicionario.producao.RegistroProducaoAjusteTB;
import br.telnerio.commons.domain.dicionario.producao.RegistroProducaoInsumoLoteTB;
import br.telnerio.commons.domain.dicionario.producao.RegistroProducaoInsumoTB;
import br.telnerio.commons.domain.dicionario.producao.RegistroProducaoItemLoteTB;
import br.telnerio.commons.domain.dicionario.producao.RegistroProducaoItemTB;
import br.telnerio.commons.domain.dicionario.producao.RegistroProducaoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.FichaTecnicaFuncaoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.FichaTecnicaIndicadorTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.FichaTecnicaMaquinaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.FichaTecnicaOperacaoAnexosTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.FichaTecnicaOperacaoLocalEstoqueTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.FichaTecnicaOperacaoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.FichaTecnicaProducaoOrdemVW;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoFuncionarioTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoIndicadorTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoInsumoLoteTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoInsumoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoMaquinaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoPerdaLoteTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoPerdaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoApontamentoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoFuncaoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoFuncionarioTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoIndicadorTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoLinhaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoMaquinaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoMascaraTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoMotivoParadaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoMotivoPerdaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOperacaoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemEventoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoAnexoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoFuncaoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoIndicadorTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoInsumoLocalEstoqueTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoInsumoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoLocalEstoqueTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoMaquinaTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemOperacaoTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoOrdemTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoRevisaoStatusTB;
import br.telnerio.commons.domain.dicionario.producao.ordemproducao.ProducaoTipoMaquinaTB;
import br.telnerio.commons.domain.dicionario.scanntechcanaisvenda.ConfiguracaoScanntechCanaisVendaTB;
import br.telnerio.commons.domain.dicionario.scanntechcanaisvenda.ProdutoCanalVendaScanntechTB;
import br.telnerio.commons.domain.dicionario.scanntechcanaisvenda.SincronizacaoProdutoEstoqueTB;
import br.telnerio.commons.domain.dicionario.scanntechcanaisvenda.SincronizacaoProdutoPrecoTB;
import br.telnerio.commons.domain.dicionario.scanntechcanaisvenda.SincronizacaoScanntechCanaisVendaTB;
import br.telnerio.commons.domain.dicionario.sped.BaseCalculoCreditoTB;
import br.telnerio.commons.domain.dicionario.sped.ContribuicaoPrevidenciariaTB;
import br.telnerio.commons.domain.dicionario.sped.ContribuicaoSocialApuradaTB;
import br.telnerio.commons.domain.dicionario.sped.DadosEntidadeAlteradaTB;
import br.telnerio.commons.domain.dicionario.sped.DadosProdutoAlteradoTB;
import br.telnerio.commons.domain.dicionario.sped.LancamentosGeraisTB;
import br.telnerio.commons.domain.dicionario.sped.ObservacaoLancamentoFiscalTB;
import br.telnerio.commons.domain.dicionario.sped.OperacaoGeradoraCreditoTB;
import br.telnerio.commons.domain.dicionario.sped.ProdutoEnvioSpedTB;
import br.telnerio.commons.domain.dicionario.sped.ReceitaSemContribuicaoTB;
import br.telnerio.commons.domain.dicionario.sped.SubApuracaoIcmsTB;
import br.telnerio.commons.domain.dicionario.sped.TipoCreditoTB;
import br.telnerio.commons.domain.dicionario.sped.TributacaoAnteriorProdutoTB;
import br.telnerio.commons.domain.dicionario.systax.SystaxConfiguracaoTB;
import br.telnerio.commons.domain.dicionario.systax.SystaxProdutoEstadoTB;
import br.telnerio.commons.domain.dicionario.systax.SystaxProdutoTB;
import br.telnerio.commons.domain.dicionario.systax.SystaxProdutoXmlTB;
import br.telnerio.commons.domain.dicionario.transferencia.RequisicaoTransferenciaItemBaixaTB;
import br.telnerio.commons.domain.dicionario.transferencia.RequisicaoTransferenciaItemTB;
import br.telnerio.commons.domain.dicionario.transferencia.RequisicaoTransferenciaTB;
import br.telnerio.commons.domain.dicionario.vendas.CabecalhoVendaVW;
import br.telnerio.commons.domain.dicionario.vendas.CalculaAtingimentoMetaFN;
import br.telnerio.commons.domain.dicionario.vendas.CargaDocumentoHistoricoEntregaTB;
import br.telnerio.commons.domain.dicionario.vendas.CargaDocumentoTB;
import br.telnerio.commons.domain.dicionario.vendas.CargaItemTB;
import br.telnerio.commons.domain.dicionario.vendas.CargaTB;
import br.telnerio.commons.domain.dicionario.vendas.ConferenciaDocumentoDetalheTB;
import br.telnerio.commons.domain.dicionario.vendas.ConferenciaDocumentoItemSerieTB;
import br.telnerio.commons.domain.dicionario.vendas.ConferenciaDocumentoItemTB;
import br.telnerio.commons.domain.dicionario.vendas.ConferenciaDocumentoPedidoCompraTB;
import br.telnerio.commons.domain.dicionario.vendas.ConferenciaDocumentoTB;
import br.telnerio.commons.domain.dicionario.vendas.ContratoVendaEventoTB;
import br.telnerio.commons.domain.dicionario.vendas.ContratoVendaItemReajusteTB;
import br.telnerio.commons.domain.dicionario.vendas.ContratoVendaItemTB;
import br.telnerio.commons.domain.dicionario.vendas.ContratoVendaNotaFiscalDetalheTB;
import br.telnerio.commons.domain.dicionario.vendas.ContratoVendaNotaFiscalTB;
import br.telnerio.commons.domain.dicionario.vendas.ContratoVendaTB;
import br.telnerio.commons.domain.dicionario.vendas.ControllerBITB;
import br.telnerio.commons.domain.dicionario.vendas.CustoMercadoriaVendidaVW;
import br.telnerio.commons.domain.dicionario.vendas.DavItemVW;
import br.telnerio.commons.domain.dicionario.vendas.FinalizadoresVendaVW;
import br.telnerio.commons.domain.dicionario.vendas.HistoricoEntregaTB;
import br.telnerio.commons.domain.dicionario.vendas.HorarioAtendimentoTB;
import br.telnerio.commons.domain.dicionario.vendas.ItensVendaDevolucaoVW;
import br.telnerio.commons.domain.dicionario.vendas.ItensVendaLiquidaVW;
import br.telnerio.commons.domain.dicionario.vendas.ItensVendaVW;
import br.telnerio.commons.domain.dicionario.vendas.MeioTransporteTB;
import br.telnerio.commons.domain.dicionario.vendas.MetaVendasFilialTB;
import br.telnerio.commons.domain.dicionario.vendas.MetaVendasItemFaixaTB;
import br.telnerio.commons.domain.dicionario.vendas.MetaVendasItemMesTB;
import br.telnerio.commons.domain.dicionario.vendas.MetaVendasItemTB;
import br.telnerio.commons.domain.dicionario.vendas.MetaVendasTB;
import br.telnerio.commons.domain.dicionario.vendas.MetaVendasVendedorTB;
import br.telnerio.commons.domain.dicionario.vendas.MotivoEncerramentoContratoTB;
import br.telnerio.commons.domain.dicionario.vendas.OrdemServicoItemVW;
import br.telnerio.commons.domain.dicionario.vendas.PedidoTemporarioItemTB;
import br.telnerio.commons.domain.dicionario.vendas.PedidoTemporarioTB;
import br.telnerio.commons.domain.dicionario.vendas.ResumoReposicaoProdutoEmpresaTB;
import br.telnerio.commons.domain.dicionario.vendas.ResumoReposicaoProdutoTB;
import br.telnerio.commons.domain.dicionario.vendas.ResumoVendaDiariaGestaoTB;
import br.telnerio.commons.domain.dicionario.vendas.ResumoVendaDiariaTB;
import br.telnerio.commons.domain.dicionario.vendas.ResumoVendaMensalTB;
import br.telnerio.commons.domain.dicionario.vendas.RetiradaItemBaixaTB;
import br.telnerio.commons.domain.dicionario.vendas.RetiradaVW;
import br.telnerio.commons.domain.dicionario.vendas.TipoContratoTB;
import br.telnerio.commons.domain.dicionario.vendas.TipoPedidoTB;
import br.telnerio.commons.domain.dicionario.vendas.UltimasVendasMobileVW;
import br.telnerio.commons.domain.dicionario.vendas.VendasPdvCabecalhoVW;
import br.telnerio.commons.domain.dicionario.whatsapp.ConfiguracaoWhatsAppTB;

/**
 * Holds the catalogue as a singleton. The constructor is private and getInstance is the only shown
 * way to get an object, so every caller shares the same maps. Views and function objects are
 * stored both in their own maps and in the table map, which is why getTabela, isExisteTabela and
 * the foreign key scans find them too. The per-type index, by contrast, only ever holds what
 * addTabela registered.
 */
public class DicionarioDados {

    /**
     * The shared instance, null until the first getInstance call finishes building it. It is
     * assigned only after the constructor returns. A constructor that throws therefore leaves it
     * null, and the next getInstance call tries the whole construction again from the start.
     */
    private static DicionarioDados instance;
    /**
     * Every registered object by name, including views and function objects, since addVisao and
     * addFuncaoObjeto also store them here as Tabela values. LinkedHashMap keeps registration
     * order, and both resetarBaseDados and the foreign key scans walk it in that order. Putting a
     * name that already exists replaces the value but leaves the key in its first position. The
     * field is not final because setTabelas can swap the whole map.
     */
    private Map<String, Tabela> tabelas = new LinkedHashMap<>();
    /**
     * Views by name, filled only by addVisao. The same objects also sit in the table map under the
     * same name, so removing or replacing an entry in one map does not touch the other.
     */
    private final Map<String, Visao> visoes = new LinkedHashMap<>();
    /**
     * Function objects by name, filled only by addFuncaoObjeto and mirrored into the table map the
     * same way as views.
     */
    private final Map<String, FuncaoObjeto> funcoesObjeto = new LinkedHashMap<>();
    /**
     * Tables grouped by getTipoTabela. Each list is in the order addTabela saw its tables, and the
     * types are in the order their first table arrived. Views and function objects never enter
     * this index, because only addTabela writes to it, so a caller scanning by type sees strictly
     * what went through addTabela.
     */
    private final Map<TipoTabela, List<Tabela>> tabelasPorTipo = new LinkedHashMap<>();

    /**
     * The order of these calls becomes the table map's iteration order for the life of the
     * instance. Reordering them changes the order in which resetarBaseDados resets tables and the
     * order inside each type's list. When two groups register objects with the same getNome, the
     * one registered later replaces the earlier entry in the table map.
     */
    private DicionarioDados() {
        // Runs first, so its tables open the iteration order of the table map and of their type
        // lists.
        addTabelasConfigurador();
        addTabelasCadastros();
        addTabelasCompras();
        addTabelasConhecimento();
        addTabelasContabil();
        addTabelasCrm();
        addTabelasDesagregacao();
        addTabelasEDI();
        addTabelasEstoque();
        addTabelasPaf();
        addTabelasFaturamento();
        addTabelasFinanceiro();
        addTabelasFiscal();
        addTabelasItlsys();
        addTabelasManifesto();
        addTabelasOrdemServico();
        addOutrasTabelas();
        addTabelasProducao();
        addTabelasSped();
        addTabelasEvlaRix();
        addTabelasVendas();

        // The groups from here down come after the main module groups, so their tables sit last in
        // iteration order. Foreign keys between any two groups, in either direction, still
        // resolve, because validation waits until every group has been registered.
        addTabelasR2D2Rest();
        addTabelasAtivoImobilizado();

        addTabelasExpedicao();

        addTabelasTelnerio();

        addTabelasUniplusShop();

        // Both calls register views as well as tables, so they also fill the view map. Their
        // relative order decides where their entries fall in the shared table map.
        addTabelasUniplusGo();
        addTabelaAssistent();

        // The last registration group; nothing is added after it before validation.
        addTabelasNarracao();

        // Runs only after every group has registered, so a key may point at a table registered
        // later than its own table. Any broken key throws UnicoException out of the constructor.
        // getInstance then fails and keeps no instance, and every object registered so far is
        // dropped with the half-built dictionary.
        validarChavesEstrangeiras();
    }

    /**
     * Valida as chaves estrangeiras.
     */
    private void validarChavesEstrangeiras() {
        // Maps each foreign key name to the table that first declared it, so the same key name on
        // two tables can be rejected. The capacity of five entries per table only presizes the
        // HashMap. If there are more names than that, they still fit and the map grows.
        Map<String, Tabela> nomesChaves = new HashMap<>(getTabelas().size() * 5);
        // Iterates every registered object, views and function objects included, since the table
        // map holds them all. Any of them that declares foreign keys is checked the same way as a
        // table.
        for (Tabela tabela : getTabelas().values()) {
            // A table whose isChavesEstrangeiraNula is true is skipped before getChavesEstrangeira
            // is read. Such tables add nothing to the name map and cannot clash with any key name.
            if (tabela.isChavesEstrangeiraNula()) {
                continue;
            }
            // Goes through each key of the current table in the order of its key map. The
            // existence, column, uniqueness and single-column checks below all run per key, and
            // the first failure ends construction.
            for (ChaveEstrangeira chaveEstrangeira : tabela.getChavesEstrangeira().values()) {
                // Looks up the referenced table by exact key, so the name stored in the key must
                // match the registered getNome including case. Views and function objects count as
                // valid targets because they are in this map too.
                Tabela tabelaReferencia = getTabelas().get(chaveEstrangeira.getTabelaReferencia());
                // When the target is missing, the UnicoException message joins the key name, the
                // owning table name and the referenced table name between pieces produced by
                // IiIIiiiiiiIiiI. Construction stops at the first such key.
                if (tabelaReferencia == null) {
                    throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome()
                            + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNomeTabela() + SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getTabelaReferencia() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
                }
                // Every referenced column must be present in the target. For example, with
                // colunasReferencia of codigo and filial against a target that holds only codigo,
                // the first pass succeeds and the second throws, naming the key, its table, filial
                // and the target. The key's own columns are not checked against the owning table
                // here.
                for (String coluna : chaveEstrangeira.getColunasReferencia()) {
                    if (!tabelaReferencia.contemColuna(coluna)) {
                        throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome()
                                + SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNomeTabela() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + coluna + SponsorshipValue.IiIIiiiiiiIiiI("")
                                + chaveEstrangeira.getTabelaReferencia());
                    }
                }
                // Key names must be unique across the whole catalogue, not just within one table.
                // If table A has registered fk_cliente and a later table B also declares
                // fk_cliente, this lookup returns A. The exception then names B through its string
                // form and A through getNome. Because the check runs before the put below, A stays
                // recorded as the first owner.
                Tabela tabelaEncontrada = nomesChaves.get(chaveEstrangeira.getNome());
                if (tabelaEncontrada != null) {
                    throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + tabela
                            + SponsorshipValue.IiIIiiiiiiIiiI("") + tabelaEncontrada.getNome());
                }
                // Chave de uma única coluna apontando para a coluna verificada é tida como invertida
                if (Arrays.stream(chaveEstrangeira.getColunas()).count() == 1 && Arrays.stream(chaveEstrangeira.getColunas()).anyMatch(coluna -> coluna.equalsIgnoreCase(""))
                && !AtributosCHVE.isNaoValidarChaveInvertida(chaveEstrangeira)) {
                // Thrown only when all three parts of the condition hold: the key has exactly one
                // column, that column matches the literal given to equalsIgnoreCase, and
                // AtributosCHVE does not exempt the key through isNaoValidarChaveInvertida. A key
                // with two or more columns never reaches this error, whatever its columns are.
                throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + chaveEstrangeira.getNome() + ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
            }
                // The name is recorded only after every check on this key has passed, so a key
                // that throws is never stored. Later keys are compared against every earlier
                // table's keys.
                nomesChaves.put(chaveEstrangeira.getNome(), tabela);
            }
        }
    }

    /**
     * Registers tables only, in a group placed late in the constructor. Each table gets the
     * standard addTabela treatment: checkOut, the extra bigInt column and a place in its type's
     * list. Foreign keys among these tables, or from them to earlier groups, are checked only once
     * validarChavesEstrangeiras runs after all groups.
     */
    private void addTabelasTelnerio() {
        addTabela(new EcfAutorizadaTB());
        addTabela(new EcfAutorizadaHistoricoTB());
        addTabela(new VersaoPafEstadoTB());
        addTabela(new InformativoTB());
        addTabela(new InformativoUsuarioSiteTB());
        addTabela(new ContratoVendaClienteFinalTB());
        addTabela(new UsuarioSiteTB());
        addTabela(new UsuarioSiteRoleTB());
        addTabela(new UsuarioSiteConfirmadoTB());
        addTabela(new ContratoVendaMovimentoTB());
        addTabela(new ClassificacaoClienteTB());
        addTabela(new PacoteLicencaTB());
        addTabela(new PacoteLicencaItemTB());
        addTabela(new SaldoLicencaTB());
        addTabela(new AjusteLicencaTB());
        addTabela(new AjusteLicencaItemTB());
        addTabela(new MovimentoLicencaTB());
        addTabela(new PedidoInstalacaoTB());
        addTabela(new PedidoInstalacaoItemTB());
        addTabela(new PedidoDesinstalacaoTB());
        addTabela(new PedidoDesinstalacaoItemTB());
        addTabela(new SolicitacaoUsuarioTemporarioTB());
        addTabela(new UsuarioReseteSenhaTB());
        addTabela(new SubRevendaTB());
        addTabela(new LogLoginTB());
        addTabela(new LicencaClienteFinalTB());
        addTabela(new ContratoVendaAgendamentoTB());
        addTabela(new MaterialTB());
        addTabela(new CriterioAvaliacaoTB());
        addTabela(new AvaliacaoCriterioTB());
        addTabela(new AvaliacaoRevendaTB());
        addTabela(new LogConsultaCNPJTB());
        addTabela(new RecursoExternoTB());
        addTabela(new LiberacaoManualCnpjMeiTB());
        addTabela(new ComboServicoTB());
        addTabela(new ArtigoWikiTB());
        addTabela(new NovidadeTB());
        addTabela(new OportunidadeVendaTB());
        addTabela(new OportunidadeVendaCienciaTB());
    }

    /**
     * Another tables-only group, so every class listed also lands in the per-type index. Because
     * it runs after most module groups, these entries come late in reset order, and any name they
     * share with an earlier table replaces that earlier entry in the table map.
     */
    private void addTabelasUniplusShop() {
        addTabela(new CarrinhoComprasTB());
        addTabela(new CarrinhoComprasItemTB());
        addTabela(new ProdutoResumidoTB());
        addTabela(new GrupoProdutoResumidoTB());
        addTabela(new ConfiguracaoShopTB());
        addTabela(new TagTB());
        addTabela(new ProdutoTagTB());
        addTabela(new ListaDesejoTB());
        addTabela(new TransacaoFinanceiraTB());
        addTabela(new RoteadorTransacaoFinanceiraTB());
        addTabela(new IdentificadorPendenteTransacaoFinanceiraTB());
        addTabela(new WebHookNotificacaoTB());
        addTabela(new FaleConoscoTB());
        addTabela(new NewsLetterTB());
        addTabela(new AtributoShopTB());
        addTabela(new ProdutoAtributoTB());
        addTabela(new ProdutoOpiniaoTB());
        addTabela(new PaginaTB());
        addTabela(new ContadorShopTB());
        addTabela(new FormaEntregaRegiaoTB());
        addTabela(new EmbalagemEntregaTB());
        addTabela(new SeloTB());
        addTabela(new CupomShopTB());
        addTabela(new GrupoShopTB());
        addTabela(new ProdutoRelacionadoTB());
        addTabela(new PedidoEntregaTB());
        addTabela(new LocalRetiradaShopTB());
        addTabela(new ScriptShopTB());
    }

    /**
     * Mixes tables and views. The view calls sit between the table calls, but because they go
     * through addVisao they skip checkOut and the bigInt column and stay out of the per-type
     * index. The shared table map still records tables and views interleaved in exactly this
     * sequence.
     */
    private void addTabelasUniplusGo() {
        addTabela(new CardapioTB());
        // Written with its full package because the simple name CategoriaTB already refers to the
        // class imported from the crm package, which the crm group registered earlier. Both get
        // registered. If the two ever report the same getNome, this later one replaces the crm
        // entry in the table map, while both stay in their type lists.
        addTabela(new br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.CategoriaTB());
        addTabela(new GrupoComplementoTB());
        addTabela(new ComplementoTB());
        // Spelled out in full for the same reason: the simple name ItemTB is the imported class
        // from the paf package, registered earlier in the paf group. The same name-collision rule
        // applies if both report the same getNome.
        addTabela(new br.telnerio.commons.domain.dicionario.cadastros.uniplusgo.ItemTB());
        // The first view of the group, added right after the table above. Registration order only
        // matters for iteration and for which object wins a shared name. Any foreign keys the view
        // declares are validated at the end like a table's, although apagarReferenciaFK never
        // builds statements for keys declared on a view.
        addVisao(new ItemVW());
        addVisao(new ComplementoVW());
        addTabela(new ItemCustomizacaoTB());
        addTabela(new ItemGrupoComplementoTB());
        addVisao(new ItemGrupoComplementoVW());
        addTabela(new TemaTB());
        addTabela(new PdvConfLocalGoTB());
        addTabela(new GoWebTB());
        addTabela(new FilaPedidoGoWebTB());
        addTabela(new PedidoGoWebTB());
    }

    /**
     * Registers two tables and then a long run of views. Only the two tables reach the per-type
     * index. Code reading getTabelasPorTipo therefore sees none of these views, even though
     * getTabela and isExisteTabela find each of them by name.
     */
    private void addTabelaAssistent() {
        addTabela(new AssistenteTB());
        addTabela(new MensagemFavoritaAssistenteTB());

        //VISOES OBJETOS IA
        addVisao(new AssistenteFinanceiroVW());
        addVisao(new AssistenteContaCorrenteLancamentoVW());
        addVisao(new AssistenteProdutoVW());
        addVisao(new AssistenteEntidadeVW());
        addVisao(new AssistenteDAVVW());
        addVisao(new AssistenteVendaVW());
        addVisao(new AssistenteFilialVW());
        addVisao(new AssistenteUsuarioVW());
        addVisao(new AssistenteSaldoEstoqueVW());
        addVisao(new AssistenteSaldoLocalEstoqueVW());
        addVisao(new AssistenteGrupoProdutoVW());
        addVisao(new AssistenteCompraVW());
        addVisao(new AssistenteMeioPagamentoVW());
        addVisao(new AssistenteMovimentoEstoqueVW());
        addVisao(new AssistenteCaixaPdvVW());
        addVisao(new AssistenteOrdemServicoVW());
        addVisao(new AssistenteDevolucaoVW());
        addVisao(new AssistenteMargemVendaVW());
    }

    /**
     * A small group of two tables, placed in the constructor between the fixed-asset group and the
     * later groups, which fixes where they fall in reset order.
     */
    private void addTabelasExpedicao() {
        addTabela(new RotaTB());
        addTabela(new ClassificacaoRotaTB());
    }

    /**
     * Returns the live map, not a copy. A caller that puts or removes entries changes what every
     * other caller, the lookups and the reset logic see. All other methods in the class reach the
     * table map through this getter, so after setTabelas they all use the new map.
     */
    public Map<String, Tabela> getTabelas() {
        return tabelas;
    }

    /**
     * Returns the live view map. An entry removed here still remains in the table map under the
     * same name.
     */
    public Map<String, Visao> getVisoes() {
        return visoes;
    }

    /**
     * Returns the live function-object map, mirrored in the table map the same way as views.
     */
    public Map<String, FuncaoObjeto> getFuncoesObjeto() {
        return funcoesObjeto;
    }

    /**
     * Replaces the table map wholesale. The view, function-object and per-type maps are left as
     * they are, so afterwards they may describe objects that are not in the new map. Later
     * addTabela, addVisao and addFuncaoObjeto calls write into whatever map was passed in, and so
     * do resetarBaseDados and every lookup.
     */
    public void setTabelas(Map<String, Tabela> tabelas) {
        this.tabelas = tabelas;
    }

    /**
     * Returns the live per-type index. The lists inside are the ArrayLists that addTabela built,
     * so adding to one of them changes the index itself.
     */
    public Map<TipoTabela, List<Tabela>> getTabelasPorTipo() {
        return tabelasPorTipo;
    }

    /**
     * A strict lookup: an unknown name throws UnicoException instead of returning null, so a
     * caller that only wants to test presence should use isExisteTabela. The match is exact on the
     * key. Views and function objects are returned as well, because they share this map.
     */
    public Tabela getTabela(String nomeTabela) {
        Tabela tabela = getTabelas().get(nomeTabela);
        if (tabela == null) {
            // The message embeds the requested name between two IiIIiiiiiiIiiI pieces, so the
            // failing name shows up in the error.
            throw new UnicoException(SponsorshipValue.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + nomeTabela + SponsorshipValue.IiIIiiiiiiIiiI(""));
        }
        return tabela;
    }

    /**
     * A two-stage strict lookup that never returns null. An unknown table fails inside getTabela
     * before any column is looked up. A known table with a missing column fails here instead, with
     * the column name and the table's string form in the message.
     */
    public Coluna getColuna(String nomeTabela, String nomeColuna) {
        Tabela tabela = getTabela(nomeTabela);
        // The table's own getColuna gives null for an unknown column, and the check below turns
        // that null into an exception.
        Coluna coluna = tabela.getColuna(nomeColuna);
        if (coluna == null) {
            throw new UnicoException(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("") + nomeColuna + ResponseErrorUniplusShop.IiIIiiiiiiIiiI("") + tabela);
        }
        return coluna;
    }

    /**
     * The non-throwing counterpart of getColuna. For a table name not in the catalogue it answers
     * false instead of letting getTabela throw; otherwise it answers whether the table's getColuna
     * returns something. For example, an existing table with an unknown column gives false, not an
     * exception.
     */
    public boolean isExisteColuna(String nomeTabela, String nomeColuna) {
        // Verifica se a tabela não foi carregada no Dicionario de Dados
        if (!isExisteTabela(nomeTabela)) {
            return false;
        }
        // getTabela is reached only after the presence test above has passed, so this call cannot
        // hit the unknown-table exception. The price is that the map is looked up twice.
        return getTabela(nomeTabela).getColuna(nomeColuna) != null;
    }

    /**
     * A plain presence test on the exact key. It is also true for views and function objects,
     * since they share the map.
     */
    public boolean isExisteTabela(String nomeTabela) {
        Tabela tabela = getTabelas().get(nomeTabela);
        return tabela != null;
    }

    /**
     * The single entry point for tables: it prepares the object, stores it by name and files it
     * under its type. The constructor calls it for every table in every group. A second table with
     * the same getNome replaces the first in the name map, but both remain in the type list, since
     * the list is only ever appended to.
     */
    public final void addTabela(Tabela tabela) {
        // checkOut runs before getNome is read and before the object is stored, so whatever it
        // prepares on the table is in place by the time the object becomes visible through either
        // map.
        tabela.checkOut();
        // Every table registered here gains the same extra column from bigInt, whose name and
        // second argument come from the IiIIiiiiiiIiiI calls. The column object it returns is
        // marked with notMostrarGrid. Views and function objects bypass this method and never get
        // this column.
        tabela.bigInt(SponsorshipValue.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // Keyed by getNome. LinkedHashMap keeps the first insertion position even when a later put
        // replaces the value stored under the same name.
        getTabelas().put(tabela.getNome(), tabela);

        // Get-or-create on the type index. The first table of some type finds no list, so a new
        // one is created and holds just that table. The second table of that type gets the same
        // list back and is appended, leaving both in registration order.
        List<Tabela> tabelas = getTabelasPorTipo().get(tabela.getTipoTabela());
        if (tabelas == null) {
            tabelas = new ArrayList<>();
        }
        tabelas.add(tabela);
        // Needed only when the list was just created. For an existing list, the put stores the
        // same object again and changes nothing.
        getTabelasPorTipo().put(tabela.getTipoTabela(), tabelas);
    }

    /**
     * Registers a view under its name in both the view map and the table map. It skips the
     * checkOut, bigInt column and type-index steps that addTabela applies. The view's getNome must
     * not clash with a table's name, or whichever was added later replaces the other in the table
     * map.
     */
    public final void addVisao(Visao visao) {
        getVisoes().put(visao.getNome(), visao);
        // Storing the view in the table map is what lets getTabela, isExisteTabela and foreign key
        // validation see it. The view map alone would leave it invisible to them.
        getTabelas().put(visao.getNome(), visao);
    }

    /**
     * The same double registration as addVisao, for function objects: both maps get the object
     * under getNome, and nothing else about it is prepared here.
     */
    public final void addFuncaoObjeto(FuncaoObjeto funcaoObjeto) {
        getFuncoesObjeto().put(funcaoObjeto.getNome(), funcaoObjeto);
        getTabelas().put(funcaoObjeto.getNome(), funcaoObjeto);
    }

    /**
     * Walks the table map in registration order. For each object whose isPodeResetar is true, it
     * first clears what points at it through apagarReferenciaFK and then calls resetar on it. The
     * clearing comes first so that referencing rows are handled while the rows they refer to still
     * exist. A referencing table that is itself resettable is handled twice: once through the
     * command apagarReferenciaFK builds from its getComandoReset, and again in full when this loop
     * reaches its own name.
     */
    public void resetarBaseDados() {
        for (String nomeTabela : getTabelas().keySet()) {
            // A second lookup by the same key. It returns the entry the key came from, since
            // neither this loop nor apagarReferenciaFK removes names from the map.
            Tabela tabela = getTabelas().get(nomeTabela);
            // Objects that are not resettable are skipped entirely, so this loop never clears
            // their incoming references either.
            if (tabela.isPodeResetar()) {
                // Only direct references are handled. A table pointing at a table that in turn
                // points at this one is reached only when the loop gets to that middle table, and
                // only if the middle table is itself resettable.
                apagarReferenciaFK(tabela);
                // Runs only after every statement for incoming references has executed; what
                // resetar does is left to the Tabela object itself.
                tabela.resetar();
            }
        }
    }

    // Runs a reset, update or delete on every table whose foreign keys reference the given table.
    private void apagarReferenciaFK(Tabela tabela) {
        // Each matching key produces its own statement, which runs immediately. Statements follow
        // the table map's registration order and, within one table, the order of its
        // getChavesEstrangeira map. The target table is itself part of the walk, so a key it
        // declares pointing back at itself is matched like any other.
        Map<String, Tabela> tables = getTabelas();

        // Explicit iterators are used but nothing is removed, so the walk covers the full map
        // every time this method is called from resetarBaseDados.
        for (Iterator<Map.Entry<String, Tabela>> iterator = tables.entrySet().iterator(); iterator.hasNext();
                ) {
            Map.Entry<String, Tabela> entry = iterator.next();
            Tabela table = entry.getValue();
            // A table whose isChavesEstrangeiraNula is true is skipped before its key map is read,
            // the same way validarChavesEstrangeiras treats it.
            if (table.isChavesEstrangeiraNula()) {
                continue;
            }
            Map<String, ChaveEstrangeira> chaves = table.getChavesEstrangeira();

            for (Iterator<Map.Entry<String, ChaveEstrangeira>> iteratorChaveEstrangeira = chaves.entrySet().iterator(); iteratorChaveEstrangeira.hasNext();
                    ) {
                Map.Entry<String, ChaveEstrangeira> chaveEstrangeiraEntry = iteratorChaveEstrangeira.next();
                ChaveEstrangeira chaveEstrangeira = chaveEstrangeiraEntry.getValue();
                // A key is ignored unless it allows reset. Keys declared on views or function
                // objects are ignored whatever they allow, so statements are only ever built
                // against tables registered through addTabela.
                if (!chaveEstrangeira.isPermiteResetar() || table.isVisao() || table.isFuncaoObjeto()) {
                    continue;
                }
                // The target test compares names ignoring case, unlike the exact map lookup used
                // in validation, so a key naming Cliente matches a table registered as CLIENTE
                // here. Keys that AtributosCHVE marks with isNaoValidar are left out even when
                // they point at the target.
                if (tabela.getNome().equalsIgnoreCase(chaveEstrangeira.getTabelaReferencia()) && !AtributosCHVE
                        .isNaoValidar(chaveEstrangeira)) {
                    // A further exemption: a matching key flagged by isNaoCriar produces no
                    // statement at all and is passed over.
                    if (AtributosCHVE.isNaoCriar(chaveEstrangeira)) {
                        continue;
                    }
                    StringBuilder comando = new StringBuilder();
                    // There are two strategies. If the referencing table is itself resettable, its
                    // own getComandoReset is extended with a condition that ties the key's first
                    // column to the target's first referenced column and the target's name.
                    // Otherwise the statement is assembled from fixed pieces around the
                    // referencing table's name and the key's first column.
                    if (table.isPodeResetar()) {
                        boolean parameter;
                        // Decides which of two connector pieces comes next by searching the
                        // lowercased reset command for a given piece. Lowercasing means the search
                        // ignores the case in which the command was written.
                        parameter = table.getComandoReset().toLowerCase()
                                .contains(SponsorshipValue.IiIIiiiiiiIiiI(""));
                        // Only the first column on each side is used. For a key from pedido_id and
                        // filial_id to id and filial, only pedido_id and id appear in the appended
                        // condition, so a composite key contributes just its leading pair.
                        comando.append(table
                                .getComandoReset())
                                .append(parameter ? ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")
                                        : SponsorshipValue.IiIIiiiiiiIiiI(""))
                                .append(chaveEstrangeira.getColunas()[0])
                                .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                .append(chaveEstrangeira.getColunasReferencia()[0])
                                .append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                .append(tabela.getNome())
                                .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));

                    } else {
                        // Fetches a Coluna for the referencing table and the key's first column
                        // through SGBDManager.getColunaBanco, not from this dictionary. The branch
                        // below depends on what that call returns, not on the dictionary's own
                        // column definition.
                        Coluna colunaBanco = SGBDManager.getInstance().getColunaBanco(table.getNome(), chaveEstrangeira
                                .getColunas()[0]);
                        // A not-null column gets the first template. A null result, where
                        // SGBDManager returned no column, falls through to the second template,
                        // the same as a nullable column.
                        if (colunaBanco != null && colunaBanco.isNotNull()) {
                            comando.append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                    .append(table.getNome())
                                    .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                    .append(chaveEstrangeira.getColunas()[0])
                                    .append(SponsorshipValue.IiIIiiiiiiIiiI(""));

                        } else {
                            // The second template, used for nullable columns and for columns
                            // SGBDManager did not return. For a table itens with key column
                            // pedido_id, both templates place itens and pedido_id in the same
                            // positions and differ only in the surrounding pieces.
                            comando.append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""))
                                    .append(table.getNome())
                                    .append(SponsorshipValue.IiIIiiiiiiIiiI(""))
                                    .append(chaveEstrangeira.getColunas()[0])
                                    .append(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
                        }
                    }

                    // The statement is executed and closed before the loop moves on, so earlier
                    // statements have already taken effect when a later key's statement runs.
                    SqlNativo sql = new SqlNativo(comando.toString());
                    sql.executaUpdate();
                    sql.close();
                }
            }

        }

    }

    /**
     * A lazy accessor. The first call runs the whole constructor, including every registration
     * group and the key validation, so it is the call that can throw UnicoException. Later calls
     * return the stored instance without doing that work again.
     */
    public static DicionarioDados getInstance() {
        if (instance == null) {
            instance = new DicionarioDados();
        }
        return instance;
    }

    /**
     * The first group run by the constructor, so these six tables open the table map's iteration
     * order and are the first objects resetarBaseDados considers.
     */
    private void addTabelasConfigurador() {
        addTabela(new ConfiguracaoBackupTB());
        addTabela(new ConfiguradorFuncionalidadeBackupTB());
        addTabela(new ConfiguradorFuncionalidadeTB());
        addTabela(new ConfiguradorModuloBackupTB());
        addTabela(new ConfiguradorModuloTB());
        addTabela(new LicencaBackupTB());
    }

    /**
     * The largest group, and second in line. Besides the classes from the cadastros package, it
     * ends with a few from the entidade package, so packages and groups do not line up one to one.
     * Moving a class between groups changes only its position in iteration order and in its type
     * list.
     */
    private void addTabelasCadastros() {
        addTabela(new AcessoMenuTB());
        addTabela(new AcessoMenuUsuarioTB());
        addTabela(new AdiantamentoTB());
        addTabela(new AreaTB());
        addTabela(new BonificacaoDestinoTB());
        addTabela(new BonificacaoOrigemTB());
        addTabela(new BonificacaoTB());
        addTabela(new CadastroImagemTB());
        addTabela(new CampoAdicionalNutricionalTB());
        addTabela(new CaptacaoTB());
        addTabela(new CartaoClienteTB());
        addTabela(new CategoriaConsultaPdvTB());
        addTabela(new CepTB());
        addTabela(new CertificadoTB());
        addTabela(new CestTB());
        addTabela(new CfopEstadoTB());
        addTabela(new CfopIncentivoFiscalTB());
        addTabela(new CfopPadraoTB());
        addTabela(new CfopTributacaoTB());
        addTabela(new ChangeSetExecutadoTB());
        addTabela(new CheckInTB());
        addTabela(new CidadeTB());
        addTabela(new ClassificacaoFiscalTB());
        addTabela(new ClienteTecnicoTB());
        addTabela(new ColunaTabelaTB());
        addTabela(new ColunaVisaoGridTB());
        addTabela(new ComplementoProdutoFilialTB());
        addTabela(new CondicaoPagamentoTB());
        addTabela(new ConfImpressoraTipoModeloTB());
        addTabela(new ConfProvedorSMSTB());
        addTabela(new ConfiguracaoCampoExtraTB());
        addTabela(new ConfiguracaoCamposTB());
        addTabela(new ConfiguracaoPainelDePrecoTB());
        addTabela(new ContadorRevendaTB());
        addTabela(new ContatoEntidadeTB());
        addTabela(new ConvenioTB());
        addTabela(new CorrespondenteBancarioTB());
        addTabela(new CotacaoMoedaTB());
        addTabela(new CpfTokenTB());
        addTabela(new CrudConfiguradoTB());
        addTabela(new CustoAdicionalTB());
        addTabela(new CustoAliquotaCredPresumidoPETB());
        addTabela(new CustoProdutoPrecificadoSelecaoTB());
        addTabela(new CustoProdutoProducaoTB());
        addTabela(new CustoProdutoTB());
        addTabela(new DepartamentoTB());
        addTabela(new DisponibilidadeVendaTB());
        addTabela(new DispositivoMovelTB());
        addTabela(new EmbalagemLogTB());
        addTabela(new EmbalagemTB());
        addTabela(new EmpresaTB());
        addTabela(new EnderecoWebServiceTB());
        addTabela(new EnquadramentoIPITB());
        addTabela(new EntidadeAnexoTB());
        addTabela(new EntidadeBiometriaTB());
        addTabela(new EntidadeCidadeAtendidaTB());
        addTabela(new EntidadeCondicaoPagamentoTB());
        addTabela(new EntidadeContaContabilTB());
        addTabela(new EntidadeDependenteTB());
        addTabela(new EntidadeDescontoTB());
        addTabela(new EntidadeEnderecoAdicionalTB());
        addTabela(new EntidadeFinalizadorTB());
        addTabela(new EntidadeImagemTB());
        addTabela(new EntidadePautaPrecoTB());
        addTabela(new EntidadeTB());
        addTabela(new EstadoTB());
        addTabela(new ExtrasTB());
        addTabela(new FamiliaProdutoPautaPrecoTB());
        addTabela(new FamiliaProdutoTB());
        addTabela(new FilaSMSTB());
        addTabela(new FilialCidadeCPOMTB());
        addTabela(new FilialCsosnSNTB());
        addTabela(new FilialCstPisCofinsSNTB());
        addTabela(new FilialParametroFiscalTB());
        addTabela(new FilialTB());
        addTabela(new FilialTabelaSimplesNacionalServicoTB());
        addTabela(new FilialTabelaSimplesNacionalTB());
        addTabela(new FilialTributacaoPafSNTB());
        addTabela(new FlexTB());
        addTabela(new FormacaoPrecoLogPautaPrecoTB());
        addTabela(new FormacaoPrecoLogTB());
        addTabela(new FormacaoPrecoProdutoTB());
        addTabela(new GestaoCustoPrecoLogTB());
        addTabela(new GradeTB());
        addTabela(new GradeValorTB());
        addTabela(new GridConfiguradaTB());
        addTabela(new GrupoEntregaTB());
        addTabela(new GrupoFornecedorTB());
        addTabela(new GrupoGourmetSelfCheckoutTB());
        addTabela(new GrupoObservacaoTB());
        addTabela(new GrupoOpcionalTB());
        addTabela(new GrupoPrecificacaoTB());
        addTabela(new GrupoProdutoEvlarixTB());
        addTabela(new GrupoProdutoPautaPrecoTB());
        addTabela(new GrupoProdutoTributacaoEstadoTB());
        addTabela(new HierarquiaFilialTB());
        addTabela(new HierarquiaGrupoServicoTB());
        addTabela(new HierarquiaTB());
        addTabela(new HistoricoBloqueioClienteTB());
        addTabela(new ImagemPDVTB());
        addTabela(new IncentivoFiscalTB());
        addTabela(new InscricaoEstadualSubstitutoTB());
        addTabela(new IntermediadorMarketplaceTB());
        addTabela(new JobExecutorFileTB());
        addTabela(new JobExecutorTB());
        addTabela(new KitInteligenteTB());
        addTabela(new KitTB());
        addTabela(new LancamentoAutomaticoTB());
        addTabela(new LiberacaoRemotaTB());
        addTabela(new LimiteCreditoFormaPgmtoTB());
        addTabela(new LimiteCreditoHistoricoTB());
        addTabela(new ListaEntidadeItemTB());
        addTabela(new ListaEntidadeTB());
        addTabela(new ListaProdutoItemTB());
        addTabela(new ListaProdutoTB());
        addTabela(new LocalEstoqueTB());
        addTabela(new LocalRetiradaTB());
        addTabela(new LogAcaoUsuarioTB());
        addTabela(new LoteSMSTB());
        addTabela(new LoteTB());
        addTabela(new LoteTokenizacaoCpfTB());
        addTabela(new MarcaTB());
        addTabela(new MensagemMobileTB());
        addTabela(new MensagemUsuarioItemTB());
        addTabela(new MensagemUsuarioTB());
        addTabela(new MesaStatusTB());
        addTabela(new ModeloEtiquetaCampoTB());
        addTabela(new ModeloEtiquetaTB());
        addTabela(new ModeloImpressaoCabecalhoTB());
        addTabela(new ModeloImpressaoIReportTB());
        addTabela(new ModeloNotaFiscalTB());
        addTabela(new MotivoAjusteEstoqueTB());
        addTabela(new MotivoDescontoTB());
        addTabela(new MotivoRebaixaTB());
        addTabela(new MovimentoNumeroSerieTB());
        addTabela(new NcmTB());
        addTabela(new NotaFiscalItemComposicaoPrecoTB());
        addTabela(new NotificacaoPosVendaTB());
        addTabela(new ObservacaoTB());
        addTabela(new OpcionalTB());
        addTabela(new PaisTB());
        addTabela(new PautaPrecoFilialTB());
        addTabela(new PautaPrecoTB());
        addTabela(new PerfilFilialTB());
        addTabela(new PerfilPermissaoTB());
        addTabela(new PerfilTB());
        addTabela(new PerguntasRespostasEcommerceTB());
        addTabela(new PermissaoAcaoTB());
        addTabela(new PermissaoTB());
        addTabela(new PlanoContasContaContabilTB());
        addTabela(new PontoImpressaoRaizFolhaTB());
        addTabela(new PontoImpressaoTB());
        addTabela(new PrecificacaoPautaPrecoTB());
        addTabela(new PrecificacaoTB());
        addTabela(new PrecificadoPautaPrecoTB());
        addTabela(new PrecificadoTB());
        addTabela(new PrecoProdutoDerivadoTB());
        addTabela(new PrecoProdutoFilialTB());
        addTabela(new PrecoProdutoTB());
        addTabela(new PreferenciaUsuarioModeloImpressaoTB());
        addTabela(new PreferenciaUsuarioTB());
        addTabela(new PrioridadeTB());
        addTabela(new ProdutoAlteracaoPrecoRegistroPautaPrecoTB());
        addTabela(new ProdutoAlteracaoPrecoRegistroTB());
        addTabela(new ProdutoAtributoCategoriaMercadoLivreTB());
        addTabela(new ProdutoConsultaTB());
        addTabela(new ProdutoEanTB());
        addTabela(new ProdutoEcommerceAnuncioAssociarTB());
        addTabela(new ProdutoEcommerceAnuncioGradeTB());
        addTabela(new ProdutoEcommerceAnuncioTB());
        addTabela(new ProdutoEcommerceTB());
        addTabela(new ProdutoEmpresaTB());
        addTabela(new ProdutoFornecedorTB());
        addTabela(new ProdutoFreteMercadoLivreTB());
        addTabela(new ProdutoIPIPorEstadoTB());
        addTabela(new ProdutoImagemMercadoLivreTB());
        addTabela(new ProdutoImagemTB());
        addTabela(new ProdutoMVAEstadoTB());
        addTabela(new ProdutoNumeroSerieTB());
        addTabela(new ProdutoOpcionalTB());
        addTabela(new ProdutoPautaPrecoTB());
        addTabela(new ProdutoRodizioTB());
        addTabela(new ProdutoSimilarTB());
        addTabela(new ProdutoTributacaoEstadoTB());
        addTabela(new ProgramacaoAlteracaoPrecoItemEmbalagemTB());
        addTabela(new ProgramacaoAlteracaoPrecoItemPautaPrecoTB());
        addTabela(new ProgramacaoAlteracaoPrecoItemTB());
        addTabela(new ProgramacaoAlteracaoPrecoItemVariacaoTB());
        addTabela(new ProgramacaoAlteracaoPrecoTB());
        addTabela(new PromocaoFamiliaTB());
        addTabela(new PromocaoFilialTB());
        addTabela(new PromocaoFinalizadorTB());
        addTabela(new PromocaoFornecedorHierarquiaTB());
        addTabela(new PromocaoFornecedorTB());
        addTabela(new PromocaoHierarquiaTB());
        addTabela(new PromocaoItemKitTB());
        addTabela(new PromocaoKitBinCartaoTB());
        addTabela(new PromocaoKitTB());
        addTabela(new PromocaoVariacaoTB());
        addTabela(new ProvedorUnicoNfseParametroTB());
        addTabela(new RegiaoEntidadeTB());
        addTabela(new RelatorioConfiguradoWebTB());
        addTabela(new RelatorioParametroTB());
        addTabela(new RelatorioTB());
        addTabela(new RoteiroVendaItemTB());
        addTabela(new RoteiroVendaTB());
        addTabela(new RoteiroVendaVendedorTB());
        addTabela(new SequenciaEventoTB());
        addTabela(new SerieTB());
        addTabela(new SinonimoTB());
        addTabela(new SinonimoUnidadeMedidaTB());
        addTabela(new SubRelatorioConfiguradoWebTB());
        addTabela(new TabelaConversaoCstTB());
        addTabela(new TabelaPrecoPainelImagemTB());
        addTabela(new TabelaPrecoPainelTB());
        addTabela(new TabelaPrecoProdutoTB());
        addTabela(new TabelaPrecoTB());
        addTabela(new TaraTB());
        addTabela(new TaxaEntregaTB());
        addTabela(new TipoCobrancaTB());
        addTabela(new TipoDocumentoFinanceiroCondicaoPagamentoTB());
        addTabela(new TipoEntidadeOperacaoFiscalTB());
        addTabela(new TipoHistoricoContatoTB());
        addTabela(new TipoImpressaoUCFTB());
        addTabela(new TipoProblemaTB());
        addTabela(new TributacaoNacionalISSTB());
        addTabela(new UnidadeMedidaTB());
        addTabela(new Usuario2TB());
        addTabela(new UsuarioBiometriaTB());
        addTabela(new UsuarioTB());
        addTabela(new ValorCampoExtraTB());
        addTabela(new ValorNutricionalTB());
        addTabela(new VariacaoTB());
        addTabela(new VariacaoTemplateTB());
        addTabela(new VisaoGridTB());
        addTabela(new VisaoTabelaTB());
        addTabela(new VisaoTelaTB());
        addTabela(new WebWidgetConfigTB());
        addTabela(new WidgetDadosTB());
        addTabela(new WidgetTB());
        // From here to the end of the group, the classes come from the entidade package, still
        // registered as part of this group.
        addTabela(new CategoriaClienteTB());
        addTabela(new EntidadeContatoCotacaoGrupoTB());
        addTabela(new EntidadeParceiroTB());
        addTabela(new EntidadeSPCHistoricoTB());
        addTabela(new MetaVendaTB());
    }

    /**
     * Registers the compras package tables and then views. The views at the end partly come from
     * another package and reach only the name maps.
     */
    private void addTabelasCompras() {
        addTabela(new AnaliseCompraFiltroTB());
        addTabela(new AnaliseCompraItemPedidoTB());
        addTabela(new CotacaoAnaliseCompraDetalhadaItemTB());
        addTabela(new CotacaoCompraFornecedorTB());
        addTabela(new CotacaoCompraTB());
        addTabela(new ObjetoSerializadoTB());
        addTabela(new ParametroIntegracaoCotacaoTB());
        addTabela(new PedidoCompraItemBaixaTB());
        addTabela(new PedidoCompraItemTB());
        addTabela(new PedidoCompraTB());
        addTabela(new ProdutoCotacaoTB());
        addTabela(new RequisicaoCompraItemTB());
        addTabela(new RequisicaoCompraTB());
        addTabela(new TomadaPrecoItemPedidoCompraTB());
        addTabela(new TomadaPrecoItemTB());
        addTabela(new TomadaPrecoPedidoCompraTB());
        addTabela(new TomadaPrecoTB());
        // Views start here and go through addVisao, so none of the classes from here to the end of
        // the group gains the bigInt column or appears in getTabelasPorTipo.
        addVisao(new ItensEntradaVW());
        addVisao(new ClubCotacaoComprasAgregadasVW());
        addVisao(new ClubCotacaoEstoqueProdutosVW());
        addVisao(new ClubCotacaoPendenciasComprasVW());
        addVisao(new ClubCotacaoVendasAgregadasVW());
    }

    /**
     * Tables only, all from the conhecimento package. Each gets the standard addTabela treatment
     * and a place in its type's list.
     */
    private void addTabelasConhecimento() {
        addTabela(new CampoObsContribuinteCTETB());
        addTabela(new CartaCorrecaoConhecimentoComponenteTB());
        addTabela(new CartaCorrecaoConhecimentoLacreTB());
        addTabela(new CartaCorrecaoConhecimentoPedagioTB());
        addTabela(new CartaCorrecaoConhecimentoTransporteTB());
        addTabela(new ConhecimentoComplementoViagemTB());
        addTabela(new ConhecimentoComponenteTB());
        addTabela(new ConhecimentoObsContribuinteTB());
        addTabela(new ConhecimentoOutrosDocumentosTB());
        addTabela(new ConhecimentoTransporteCargaTB());
        addTabela(new ConhecimentoTransporteDocumentoAnteriorSimplificadoTB());
        addTabela(new ConhecimentoTransporteDocumentoAnteriorTB());
        addTabela(new ConhecimentoTransporteEmissorDocumentoAnteriorTB());
        addTabela(new ConhecimentoTransporteEntregaSimplificadaTB());
        addTabela(new ConhecimentoTransporteLacreTB());
        addTabela(new ConhecimentoTransporteNotaTB());
        addTabela(new ConhecimentoTransportePedagioTB());
        addTabela(new ConhecimentoTransporteTB());
        addTabela(new ConhecimentoTransporteVeiculoTB());
        addTabela(new EntidadeTipoUnidadeMedidaTB());
        addTabela(new InutilizacaoCteTB());
        addTabela(new PrestacaoServicoDesacordoCTeTB());
        addTabela(new SerieConhecimentoTransporteTB());
    }

    /**
     * Tables from the contabil package with no views, so every entry also reaches the per-type
     * index.
     */
    private void addTabelasContabil() {
        addTabela(new AjusteDocumentoFiscalTB());
        addTabela(new CodigoReduzidoContaContabilGrupoTB());
        addTabela(new CodigoReduzidoContaContabilTB());
        addTabela(new ConfiguracaoContabilidadeTB());
        addTabela(new ContaContabilAlteracaoTB());
        addTabela(new ContaContabilReferencialTB());
        addTabela(new ContaContabilTB());
        addTabela(new ExercicioContabilTB());
        addTabela(new HistoricoContabilTB());
        addTabela(new InformacaoAdicionalApuracaoTB());
        addTabela(new IntegracaoContabilidadeConfiguracaoTB());
        addTabela(new LoteContabilizadoItemTB());
        addTabela(new LoteContabilizadoTB());
        addTabela(new LoteManualItemTB());
        addTabela(new LoteManualTB());
        addTabela(new NotaFiscalObsLancamentoFiscalTB());
        addTabela(new ObsLancamentoFiscalComplementarTB());
        addTabela(new PeriodoContabilTB());
        addTabela(new PlanoContaOperacaoTB());
        addTabela(new PlanoContasTB());
        addTabela(new SaldoContabilTB());
        addTabela(new TipoInformacaoAdicionalApuracaoTB());
    }

    /**
     * Registers the crm package tables. The CategoriaTB here is the imported crm class. The other
     * CategoriaTB, registered much later, is written with its full package so the two names do not
     * clash.
     */
    private void addTabelasCrm() {
        addTabela(new CasoArquivoTB());
        addTabela(new CasoTB());
        addTabela(new CategoriaTB());
        addTabela(new CausaRaizTB());
        addTabela(new ControleAtualizacaoTB());
        addTabela(new ControleAtualizacaoVersaoTB());
        addTabela(new ControleSerieAtualizacaoTB());
        addTabela(new EntidadeContatoTB());
        addTabela(new OcorrenciaTB());
        addTabela(new PrioridadeCasoTB());
        addTabela(new SetorTB());
        addTabela(new SeveridadeCasoTB());
        addTabela(new TipoContatoTB());
        addTabela(new TipoOcorrenciaTB());
        addTabela(new TipoRegistroTB());
        addTabela(new TipoStatusTB());
    }

    /**
     * Registers the five tables imported from the desmontagem package, all through addTabela.
     */
    private void addTabelasDesagregacao() {
        addTabela(new DesmontagemItemTB());
        addTabela(new DesmontagemLoteTB());
        addTabela(new DesmontagemNotaFiscalTB());
        addTabela(new DesmontagemOrigemTB());
        addTabela(new DesmontagemTB());
    }

    /**
     * Two tables from the edi package, item table first. Their order only affects iteration and
     * their place in the type lists, since keys between them are validated after all groups.
     */
    private void addTabelasEDI() {
        addTabela(new EDIItemTB());
        addTabela(new EDITB());
    }

    /**
     * estoque package tables, followed by the transferencia package tables and two views at the
     * end. The views stay out of the per-type index.
     */
    private void addTabelasEstoque() {
        addTabela(new AjusteEstoqueContagemRealizadaTB());
        addTabela(new AjusteEstoqueContagemTB());
        addTabela(new AjusteEstoqueItemLoteTB());
        addTabela(new AjusteEstoqueItemTB());
        addTabela(new AjusteEstoqueTB());
        addTabela(new ComposicaoCustoMedioMensalTB());
        addTabela(new CustoMedioDiarioTB());
        addTabela(new CustoMedioMensalAgrupadoTB());
        addTabela(new CustoMedioMensalProdutoTB());
        addTabela(new CustoMedioMensalTB());
        addTabela(new CustoMedioProdutoIncorretoTB());
        addTabela(new FechamentoEstoqueProdutoTB());
        addTabela(new FechamentoEstoqueTB());
        addTabela(new MovimentoEstoqueTB());
        addTabela(new RequisicaoAlmoxarifadoItemTB());
        addTabela(new RequisicaoAlmoxarifadoTB());
        addTabela(new SaldoEstoqueTB());
        addTabela(new SaldoLocalEstoqueTB());
        addTabela(new VasilhameTB());
        // The transferencia package tables are registered inside this group, right after the
        // estoque tables, which fixes their place in reset order.
        addTabela(new RequisicaoTransferenciaItemBaixaTB());
        addTabela(new RequisicaoTransferenciaItemTB());
        addTabela(new RequisicaoTransferenciaTB());
        // The group's two views, which reach only the name maps.
        addVisao(new TotalEstoquePorMovimentoEstoqueVW());
        addVisao(new TotalEstoqueVW());
    }

    /**
     * The paf package group, tables only until its single closing view. The ItemTB here is the
     * imported paf class, which is why a later group spells out the package for its own ItemTB.
     */
    private void addTabelasPaf() {
        addTabela(new AdmCartaoIdentificadorTB());
        addTabela(new AdministradoraCartaoTB());
        addTabela(new AdministradoraCartaoTaxaTB());
        addTabela(new ArquivoEstoqueTB());
        addTabela(new BandeiraAdmCartaoTaxaTB());
        addTabela(new BandeiraCartaoIdentificadorTB());
        addTabela(new BandeiraCartaoTB());
        addTabela(new CalculadoraFechamentoPdvTB());
        addTabela(new CancelamentoOperacaoTB());
        addTabela(new CancelamentoTB());
        addTabela(new ComandaCatracaTB());
        addTabela(new ConfiguracaoMicroTerminalTB());
        addTabela(new ConfiguracaoPdvTB());
        addTabela(new ContratoTB());
        addTabela(new ControleSupervisorPdvTB());
        addTabela(new CupomPromocionalFilialTB());
        addTabela(new CupomPromocionalTB());
        addTabela(new DocumentoEcfTB());
        addTabela(new EcfTB());
        addTabela(new EnvioBlocoXTB());
        addTabela(new EnvioCresceVendasTB());
        addTabela(new EnvioDotzTB());
        addTabela(new EnvioEstacionamentoTB());
        addTabela(new EnvioLayoutDotzTB());
        addTabela(new EnvioMercafacilTB());
        addTabela(new FechamentoCresceVendasTB());
        addTabela(new FechamentoPdvTB());
        addTabela(new FilaPdvTB());
        addTabela(new FinalizadorContaCorrenteTB());
        addTabela(new FinalizadorTB());
        addTabela(new FinanciamentoTB());
        addTabela(new InutilizacaoNfceTB());
        addTabela(new ItemDescontoTB());
        // The paf ItemTB. Any later table reporting the same getNome would replace this entry in
        // the table map.
        addTabela(new ItemTB());
        addTabela(new LimiteMaximoAcrescimoFinanceiroTB());
        addTabela(new LogOperacaoTB());
        addTabela(new MaquininhaPagamentoTB());
        addTabela(new MotivoCancelamentoOperacaoTB());
        addTabela(new MotivoLiberacaoPagamentoTB());
        addTabela(new MotivoSangriaSuprimentoTB());
        addTabela(new MotivoUtilizacaoPosTB());
        addTabela(new NFPaulistaTB());
        addTabela(new NcmCestBlocoXTB());
        addTabela(new NumeracaoCaixaTB());
        addTabela(new NumeracaoOperacaoTB());
        addTabela(new OperacaoAvaliacaoTB());
        addTabela(new OperacaoTB());
        addTabela(new OperacaoVasilhameTB());
        addTabela(new PagamentoTB());
        addTabela(new PdvConfGlobalTB());
        addTabela(new PdvConfLocalTB());
        addTabela(new PdvLafTB());
        addTabela(new PendenciaProcessamentoTB());
        addTabela(new PontosExtraDotzTB());
        addTabela(new PosIntegradoPagamentoTB());
        addTabela(new PosIntegradoTB());
        addTabela(new PrecoTB());
        addTabela(new RecebimentoTB());
        addTabela(new ReducaoZTB());
        addTabela(new RegistroE3PafTB());
        addTabela(new RequisicaoExternaTB());
        addTabela(new SaldoEstoquePafTB());
        addTabela(new StatusPdvTB());
        addTabela(new TabelaFinanciamentoCondicoesPagamentoTB());
        addTabela(new TabelaFinanciamentoFinalizadorTB());
        addTabela(new TabelaFinanciamentoParcelasTB());
        addTabela(new TabelaFinanciamentoTB());
        addTabela(new TotalDiarioMeiosPagamentoTB());
        addTabela(new TotalizadorReducaoZTB());
        addTabela(new TrocaPdvItemTB());
        addTabela(new TrocaPdvTB());
        addTabela(new TrocoTefTB());
        addTabela(new XmlNfceOriginalTB());
        // The only view in the group. Added last, it sits after all the group's tables in the
        // shared name map.
        addVisao(new OperacaoNfceVW());
    }

    /**
     * Registers faturamento tables, then the gnre package tables, then three views. It runs after
     * the paf group, so a name shared with a paf table would be replaced here in the table map.
     */
    private void addTabelasFaturamento() {
        // Instantiated with new like every other class here, so these classes are concrete and
        // treated as ordinary tables: they get the bigInt column and a place in the per-type
        // index.
        addTabela(new AbstractDocumentoFinanceiroTB());
        addTabela(new AbstractItemLoteTB());
        addTabela(new AliquotaEstadoTB());
        addTabela(new CampoObsContribuinteNotaTB());
        addTabela(new CartaCorrecaoTB());
        addTabela(new ConferenciaDocumentoItemLoteTB());
        addTabela(new ConsultaStatusNfeTB());
        addTabela(new DavItemBaixaTB());
        addTabela(new DavItemLoteTB());
        addTabela(new DavItemSerieTB());
        addTabela(new DavItemTB());
        addTabela(new DavTB());
        addTabela(new DevolucaoItemLoteTB());
        addTabela(new DevolucaoItemTB());
        addTabela(new DevolucaoTB());
        addTabela(new DocumentoDestinadoTB());
        addTabela(new GrupoProdutoNaturezaOperacaoTB());
        addTabela(new ImportacaoXmlItemNotaFiscalTB());
        addTabela(new ImportacaoXmlNfceTB());
        addTabela(new ImportacaoXmlNotaFiscalTB());
        addTabela(new InutilizacaoNfeTB());
        addTabela(new LogItemTB());
        addTabela(new NaturezaOperacaoCfopXmlTB());
        addTabela(new NaturezaOperacaoEstadoTB());
        addTabela(new NaturezaOperacaoIncentivoImpostoTB());
        addTabela(new NaturezaOperacaoNcmTB());
        addTabela(new NaturezaOperacaoTB());
        addTabela(new NfeLogTB());
        addTabela(new NfeLoteItemTB());
        addTabela(new NfeLoteTB());
        addTabela(new NfeParametroTB());
        addTabela(new NotaFiscalAIDFTB());
        addTabela(new NotaFiscalComprovanteEntregaTB());
        addTabela(new NotaFiscalDefensivoAgricolaTB());
        addTabela(new NotaFiscalDocumentoFinanceiroTB());
        addTabela(new NotaFiscalDocumentoReferenciadoTB());
        addTabela(new NotaFiscalEventoCredCombItemTB());
        addTabela(new NotaFiscalEventoCredPresItemTB());
        addTabela(new NotaFiscalEventoCreditoItemTB());
        addTabela(new NotaFiscalEventoFornNaoItemTB());
        addTabela(new NotaFiscalEventoImobilizItemTB());
        addTabela(new NotaFiscalEventoImpAlcZfItemTB());
        addTabela(new NotaFiscalEventoPercimFornItemTB());
        addTabela(new NotaFiscalEventoPerecimAdqItemTB());
        addTabela(new NotaFiscalEventoTB());
        addTabela(new NotaFiscalItemComissaoTB());
        addTabela(new NotaFiscalItemLoteTB());
        addTabela(new NotaFiscalItemRemetenteIndiretoTB());
        addTabela(new NotaFiscalItemTB());
        addTabela(new NotaFiscalObsContribuinteTB());
        addTabela(new NotaFiscalObsFiscoTB());
        addTabela(new NotaFiscalOrigemTB());
        addTabela(new NotaFiscalTB());
        addTabela(new NotaFiscalVariacaoTB());
        addTabela(new OperacaoFiscalTB());
        addTabela(new OrdemServicoItemNumeroSerieTB());
        addTabela(new PendenciaNfeTB());
        addTabela(new ProdutoNaturezaOperacaoTB());
        addTabela(new RegraFiscalCestTB());
        addTabela(new RegraFiscalCfopXmlTB());
        addTabela(new RegraFiscalCstXmlTB());
        addTabela(new RegraFiscalGrupoProdutoTB());
        addTabela(new RegraFiscalNcmTB());
        addTabela(new RegraFiscalProdutoTB());
        addTabela(new RegraFiscalTB());
        addTabela(new SaldoDevolucaoTB());
        addTabela(new TabelaMVATB());
        addTabela(new TipoRegraFiscalTB());
        // From here on, the gnre package tables join this group and are treated like the
        // faturamento tables above.
        addTabela(new GnreCampoAdicionalTB());
        addTabela(new GnreDetalhamentoReceitaTB());
        addTabela(new GnreNaturezaOperacaoEstadoTB());
        addTabela(new GnrePeriodoApuracaoTB());
        addTabela(new GnreProdutoTB());
        addTabela(new GnreReceitaTB());
        addTabela(new GnreTB());
        addTabela(new GnreTipoDocumentoOrigemTB());
        addTabela(new GnreValorCampoAdicionalTB());
        // Three views close the group and reach only the name maps.
        addVisao(new DocumentoFiscalEventoVW());
        addVisao(new DocumentoFiscalVW());
        addVisao(new VendaNfceVW());
    }

    /**
     * financeiro package tables with no views. All go through addTabela and into their type lists
     * in the order listed.
     */
    private void addTabelasFinanceiro() {
        addTabela(new ArquivoRemessaTB());
        addTabela(new ArquivoRetornoTB());
        addTabela(new BancoTB());
        addTabela(new BandeiraConciflexTB());
        addTabela(new CentroCustoAlteracaoTB());
        addTabela(new CentroCustoRateioTB());
        addTabela(new CentroCustoTB());
        addTabela(new CodigoReduzidoCentroCustoGrupoTB());
        addTabela(new CodigoReduzidoCentroCustoTB());
        addTabela(new ComissaoVendedorTB());
        addTabela(new ConciliacaoRecebimentoTB());
        addTabela(new ConfiguracaoCentroCustoTB());
        addTabela(new ContaCorrenteAcaoCobrancaTB());
        addTabela(new ContaCorrenteCarteiraTB());
        addTabela(new ContaCorrenteLancamentoTB());
        addTabela(new ContaCorrenteTB());
        addTabela(new ContaCorrenteUsuarioTB());
        addTabela(new DescontoDocumentoFinanceiroItemTB());
        addTabela(new DescontoDocumentoFinanceiroTB());
        addTabela(new DevolucaoBaixaFinanceiroTB());
        addTabela(new DocumentoCobrancaTB());
        addTabela(new EncargosFinanceirosTB());
        addTabela(new EventoFinanceiroDestinoTB());
        addTabela(new EventoFinanceiroEstornoTB());
        addTabela(new EventoFinanceiroOrigemTB());
        addTabela(new EventoFinanceiroTB());
        addTabela(new ExcecaoProcessamentoRetornoTB());
        addTabela(new FeriadoTB());
        addTabela(new FinanceiroImagemTB());
        addTabela(new FinanceiroLancamentoTB());
        addTabela(new FinanceiroTB());
        addTabela(new GrupoDRETB());
        addTabela(new IdentificadorConciliacaoTB());
        addTabela(new LivroCaixaTB());
        addTabela(new MotivoBaixaFinanceiroTB());
        addTabela(new MotivoBloqueioClienteTB());
        addTabela(new NegociacaoFinanceiroDestinoTB());
        addTabela(new NegociacaoFinanceiroOrigemTB());
        addTabela(new NegociacaoFinanceiroTB());
        addTabela(new OcorrenciaCobrancaTB());
        addTabela(new OperadoraConciflexTB());
        addTabela(new ParametroCobrancaTB());
        addTabela(new PosTB());
        addTabela(new ProdutoConciflexTB());
        addTabela(new TipoDocumentoFinanceiroTB());
        addTabela(new TransacaoCarteiraDigitalTB());
    }

    /**
     * fiscal package tables, followed by tables from a separate package under dicionario,
     * registered together as one group.
     */
    private void addTabelasFiscal() {
        addTabela(new AcaoJudicialTB());
        addTabela(new AjusteApuracaoIcmsTB());
        addTabela(new AjusteApuracaoImpostoTB());
        addTabela(new ApuracaoCbsCobrancaTB());
        addTabela(new ApuracaoCbsCreditoTB());
        addTabela(new ApuracaoCbsDebitoTB());
        addTabela(new ApuracaoCbsPagamentoCompTB());
        addTabela(new ApuracaoCbsPagamentoTB());
        addTabela(new ApuracaoCbsSolicitacaoTB());
        addTabela(new ApuracaoImpostoItemAdicionalTB());
        addTabela(new ApuracaoImpostoItemTB());
        addTabela(new ApuracaoImpostoSefItemTB());
        addTabela(new ApuracaoImpostoSefTB());
        addTabela(new ApuracaoImpostoTB());
        addTabela(new BeneficioFiscalTB());
        addTabela(new ClassificacaoTributariaIbsCbsTB());
        addTabela(new ConciliacaoFinanceiraDetalheTB());
        addTabela(new ConciliacaoFinanceiraTB());
        addTabela(new CreditoEstimuloTB());
        addTabela(new CreditoPresumidoIbsCbsTB());
        addTabela(new CstIbsCbsDetalhadaTB());
        addTabela(new DeclaracaoExportacaoIndiretaTB());
        addTabela(new DeclaracaoExportacaoNotaItemTB());
        addTabela(new DeclaracaoExportacaoNotaTB());
        addTabela(new DeclaracaoExportacaoTB());
        addTabela(new DocumentoFiscalFornecEventoTB());
        addTabela(new DocumentoFiscalFornecedorTB());
        addTabela(new FilialClassificacaoTributariaTB());
        addTabela(new FundoCombatePobrezaTB());
        addTabela(new GestaoNfeConsultaSefazTB());
        addTabela(new GrupoProdutoClassificacaoTributariaTB());
        addTabela(new IbptTB());
        addTabela(new IcmsRecolhidoDifalTB());
        addTabela(new InventarioSintegraItemTB());
        addTabela(new InventarioSintegraTB());
        addTabela(new InventarioSpedItemTB());
        addTabela(new InventarioSpedTB());
        addTabela(new LancamentoSpedTB());
        addTabela(new NaturezaOperacaoClassificacaoTributariaTB());
        addTabela(new NcmClassificacaoTributariaTB());
        addTabela(new NumeroPinTB());
        addTabela(new ProcessoReferenciadoTB());
        addTabela(new ProdutoClassificacaoTributariaTB());
        addTabela(new ReceitaIcmsTB());
        addTabela(new RegimeEspecialCfopTB());
        addTabela(new RegimeEspecialNcmTB());
        addTabela(new RegimeEspecialTB());
        addTabela(new SaldoFiscalBaixaTB());
        addTabela(new SaldoFiscalTB());
        // The rest of the group comes from a different package than the fiscal tables above, but
        // is handled exactly the same way.
        addTabela(new SystaxConfiguracaoTB());
        addTabela(new SystaxProdutoEstadoTB());
        addTabela(new SystaxProdutoTB());
        addTabela(new SystaxProdutoXmlTB());
    }

    /**
     * Seven tables from their own package, registered back to back, with nothing but addTabela
     * involved.
     */
    private void addTabelasItlsys() {
        addTabela(new Itlsys_Adm002GTB());
        addTabela(new Itlsys_Adm0181TB());
        addTabela(new Itlsys_Adm0182TB());
        addTabela(new Itlsys_Adm0183TB());
        addTabela(new Itlsys_Adm0184TB());
        addTabela(new Itlsys_Adm018TB());
        addTabela(new Itlsys_VariacaoTB());
    }

    /**
     * Tables from the manifesto package, ending with its series table; tables only.
     */
    private void addTabelasManifesto() {
        addTabela(new ManifestoCidadeCargaTB());
        addTabela(new ManifestoComponentePagFreteTB());
        addTabela(new ManifestoCondutorVeiculoTB());
        addTabela(new ManifestoConhecimentoTB());
        addTabela(new ManifestoContratanteTB());
        addTabela(new ManifestoDocumentoTB());
        addTabela(new ManifestoEstadoPercursoTB());
        addTabela(new ManifestoEventoPagFreteTB());
        addTabela(new ManifestoInfoPagFreteTB());
        addTabela(new ManifestoInfoPagPrazoFreteTB());
        addTabela(new ManifestoLacreTB());
        addTabela(new ManifestoNotaFiscalTB());
        addTabela(new ManifestoReboqueTB());
        addTabela(new ManifestoSeguroTB());
        addTabela(new ManifestoValePedagioTB());
        addTabela(new SerieManifestoDocumentoTB());
    }

    /**
     * Nine tables from the ordemservico package. They are all tables, so each enters the per-type
     * index.
     */
    private void addTabelasOrdemServico() {
        addTabela(new ConfiguracaoOrdemServicoTB());
        addTabela(new ObjetoTB());
        addTabela(new OrdemServicoEventoTB());
        addTabela(new OrdemServicoFaturamentoTB());
        addTabela(new OrdemServicoImagemTB());
        addTabela(new OrdemServicoItemLoteTB());
        addTabela(new OrdemServicoItemTB());
        addTabela(new OrdemServicoTB());
        addTabela(new TipoOrdemServicoEventoTB());
    }

    /**
     * A catch-all group. Classes from the base dicionario package and from many smaller packages
     * are registered here in blocks, with two views at the very end. Because it runs after most
     * module groups, any name it shares with an earlier registration replaces that entry in the
     * table map.
     */
    private void addOutrasTabelas() {
        addTabela(new AccessLogTB());
        addTabela(new AssociacaoEcommerceTB());
        addTabela(new CampoVisaoCadastroTB());
        addTabela(new CartaoFidelidadeConfiguracaoTB());
        addTabela(new CategoriaEcommerceTB());
        addTabela(new CategoriaMercadoLivreTB());
        addTabela(new ConfiguracaoDanfeNfceTB());
        addTabela(new ConfiguracaoEcommerceFilialEstoqueTB());
        addTabela(new ConfiguracaoEcommerceTB());
        addTabela(new ConfiguracaoImpressoraTB());
        addTabela(new ConfiguracaoScanntechTB());
        addTabela(new ConhecimentoEntradaNotaTB());
        addTabela(new Controle2TB());
        addTabela(new Controle3TB());
        addTabela(new ControleChaveTB());
        addTabela(new ControleEcommerceTB());
        addTabela(new ControleTB());
        addTabela(new DocumentoFiscalXmlTB());
        addTabela(new EmissaoCertificadoSolicitacaoTB());
        addTabela(new EventosTB());
        addTabela(new FechamentoScanntechTB());
        addTabela(new GrupoClienteScanntechTB());
        addTabela(new IpAccessTB());
        addTabela(new LicencaComboTB());
        addTabela(new LicencaDesinstaladaTB());
        addTabela(new LicencaTB());
        addTabela(new MensagemVendedorTB());
        addTabela(new NaoVendaTB());
        addTabela(new NcmMVAEstadoTB());
        addTabela(new PedidoDocumentoFinanceiroTB());
        addTabela(new ProcessamentoScanntechTB());
        addTabela(new ProdutoOrigemCombustivelTB());
        addTabela(new PromocaoEmbalagemTB());
        addTabela(new PromocaoProdutoTB());
        addTabela(new PromocaoScanntechCrmGrupoClienteTB());
        addTabela(new PromocaoTB());
        addTabela(new RateioConhecimentoItemNotaTB());
        addTabela(new RelacionaBandeiraTB());
        addTabela(new SGBDViewTB());
        addTabela(new SessaoWebTB());
        addTabela(new SignatarioTB());
        addTabela(new Teste2TB());
        addTabela(new TesteTB());
        addTabela(new TipoAnuncioMercadoLivreTB());
        addTabela(new VendaNfceDocumentoFinanceiroTB());
        addTabela(new VersaoSistemaTB());
        addTabela(new VisaoCadastroTB());
        addTabela(new WebhookAuthTB());
        // From here on, the group registers blocks from other packages, one block per package,
        // still tables only until the final two views.
        addTabela(new AgendamentoTB());
        addTabela(new AuditoriaCampoTB());
        addTabela(new AuditoriaRegistroResumoTB());
        addTabela(new AuditoriaRegistroTB());
        addTabela(new AuditoriaTB());
        addTabela(new BackupAgendadoTB());
        addTabela(new ConfiguracaoTB());
        addTabela(new EventoSistemaTB());
        addTabela(new EventoYodaTB());
        addTabela(new NotificacaoUsuarioTB());
        addTabela(new ReplicadorLogTB());
        addTabela(new RoteiroAtualizacaoTB());
        addTabela(new SMSAgendadoTB());
        addTabela(new SemaforoTB());
        addTabela(new SessaoUnimobileTB());
        addTabela(new TaskQueueTB());
        addTabela(new TaskTB());
        addTabela(new UsuarioSMSTB());
        addTabela(new DevolucaoComissaoFinanceiroTB());
        addTabela(new TipoComissaoFaixaDescontoTB());
        addTabela(new TipoComissaoFaixaLucroTB());
        addTabela(new TipoComissaoFamiliaTB());
        addTabela(new TipoComissaoHierarquiaTB());
        addTabela(new TipoComissaoPautaHierarquiaTB());
        addTabela(new TipoComissaoPautaProdutoTB());
        addTabela(new TipoComissaoPautaTB());
        addTabela(new TipoComissaoProdutoTB());
        addTabela(new TipoComissaoTB());
        addTabela(new ConfiguracaoEcommerceTabelaPrecoTB());
        addTabela(new ConfiguracaoEcommerceTipoPedidoTB());
        addTabela(new ConfiguracaoEcommerceTransportadoraTB());
        addTabela(new FinanceiroExcluidoEcommerceTB());
        addTabela(new IdentificadorPendenteEcommerceTB());
        addTabela(new RoteadorEcommerceTB());
        addTabela(new AlertaFiscalTB());
        addTabela(new ConfiguracaoConciliadoraRecebimentoFilialTB());
        addTabela(new ConfiguracaoConciliadoraRecebimentoTB());
        addTabela(new EnvioIntegracaoFiscalProdutoTB());
        addTabela(new EnvioIntegracaoFiscalTB());
        addTabela(new ExcecaoEstadoTB());
        addTabela(new ProdutoAlertaFiscalTB());
        addTabela(new RetornoIntegracaoFiscalProdutoTB());
        addTabela(new RetornoIntegracaoFiscalTB());
        addTabela(new TributacaoEntradaAlertaFiscalTB());
        addTabela(new AlteracaoCadastroTB());
        addTabela(new CaixaEmailTB());
        addTabela(new ComandoSqlTB());
        addTabela(new LogEmailTB());
        addTabela(new TarefaTB());
        addTabela(new DocumentacaoAtributoTB());
        addTabela(new DocumentacaoClasseTB());
        addTabela(new DocumentacaoTopicoEspecialTB());
        addTabela(new ConfiguracaoDispositivoExternoTB());
        addTabela(new ExternalTokenTB());
        addTabela(new TextoGenericoTB());
        addTabela(new DeclaracaoIngressoAmazonasTB());
        addTabela(new ConfiguracaoWhatsAppTB());
        addTabela(new ConfiguracaoScanntechCanaisVendaTB());
        addTabela(new ProdutoCanalVendaScanntechTB());
        addTabela(new SincronizacaoProdutoEstoqueTB());
        addTabela(new SincronizacaoProdutoPrecoTB());
        addTabela(new SincronizacaoScanntechCanaisVendaTB());
        addTabela(new ConfiguracaoDashBoardTB());
        addTabela(new ControleResumoDashBoardTB());
        addTabela(new DistribuicaoDiariaDashBoardTB());
        addTabela(new DistribuicaoMensalDashBoardTB());
        addTabela(new DistribuicaoResumoDashBoardTB());
        addTabela(new PermissaoDashBoardTB());
        addTabela(new PedidoAbrahaoTB());
        addTabela(new PedidoAnotaAITB());
        addTabela(new Evento99FoodTB());
        addTabela(new Pedido99FoodTB());
        addTabela(new PedidoGoomerTB());
        addTabela(new TokenGoomerTB());
        addTabela(new EventoIfoodTB());
        addTabela(new PedidoIfoodTB());
        addTabela(new TokenIfoodTB());
        // The group's only two views, added last so they follow every table in it.
        addVisao(new ProcessamentoScanntechVW());
        addVisao(new VinculacaoPafTelnerioVW());
    }

    /**
     * producao package tables, then those of its ordemproducao subpackage, and a single view at
     * the end.
     */
    private void addTabelasProducao() {
        addTabela(new FichaTecnicaDesagregacaoTB());
        addTabela(new FichaTecnicaEspecificacaoTB());
        addTabela(new FichaTecnicaProdutoLocalEstoqueTB());
        addTabela(new FichaTecnicaProdutoTB());
        addTabela(new QuantidadeFichaTecnicaTB());
        addTabela(new RegistroProducaoAjusteTB());
        addTabela(new RegistroProducaoInsumoLoteTB());
        addTabela(new RegistroProducaoInsumoTB());
        addTabela(new RegistroProducaoItemLoteTB());
        addTabela(new RegistroProducaoItemTB());
        addTabela(new RegistroProducaoTB());
        // Tables from the ordemproducao subpackage start here, still in the same group.
        addTabela(new FichaTecnicaFuncaoTB());
        addTabela(new FichaTecnicaIndicadorTB());
        addTabela(new FichaTecnicaMaquinaTB());
        addTabela(new FichaTecnicaOperacaoAnexosTB());
        addTabela(new FichaTecnicaOperacaoLocalEstoqueTB());
        addTabela(new FichaTecnicaOperacaoTB());
        addTabela(new ProducaoApontamentoFuncionarioTB());
        addTabela(new ProducaoApontamentoIndicadorTB());
        addTabela(new ProducaoApontamentoInsumoLoteTB());
        addTabela(new ProducaoApontamentoInsumoTB());
        addTabela(new ProducaoApontamentoMaquinaTB());
        addTabela(new ProducaoApontamentoPerdaLoteTB());
        addTabela(new ProducaoApontamentoPerdaTB());
        addTabela(new ProducaoApontamentoTB());
        addTabela(new ProducaoFuncaoTB());
        addTabela(new ProducaoFuncionarioTB());
        addTabela(new ProducaoIndicadorTB());
        addTabela(new ProducaoLinhaTB());
        addTabela(new ProducaoMaquinaTB());
        addTabela(new ProducaoMascaraTB());
        addTabela(new ProducaoMotivoParadaTB());
        addTabela(new ProducaoMotivoPerdaTB());
        addTabela(new ProducaoOperacaoTB());
        addTabela(new ProducaoOrdemEventoTB());
        addTabela(new ProducaoOrdemOperacaoAnexoTB());
        addTabela(new ProducaoOrdemOperacaoFuncaoTB());
        addTabela(new ProducaoOrdemOperacaoIndicadorTB());
        addTabela(new ProducaoOrdemOperacaoInsumoLocalEstoqueTB());
        addTabela(new ProducaoOrdemOperacaoInsumoTB());
        addTabela(new ProducaoOrdemOperacaoLocalEstoqueTB());
        addTabela(new ProducaoOrdemOperacaoMaquinaTB());
        addTabela(new ProducaoOrdemOperacaoTB());
        addTabela(new ProducaoOrdemTB());
        addTabela(new ProducaoRevisaoStatusTB());
        addTabela(new ProducaoTipoMaquinaTB());
        // The one view of the group. Going through addVisao, it is kept out of the per-type index.
        addVisao(new FichaTecnicaProducaoOrdemVW());
    }

    /**
     * sped package tables only, all through addTabela.
     */
    private void addTabelasSped() {
        addTabela(new BaseCalculoCreditoTB());
        addTabela(new ContribuicaoPrevidenciariaTB());
        addTabela(new ContribuicaoSocialApuradaTB());
        addTabela(new DadosEntidadeAlteradaTB());
        addTabela(new DadosProdutoAlteradoTB());
        addTabela(new LancamentosGeraisTB());
        addTabela(new ObservacaoLancamentoFiscalTB());
        addTabela(new OperacaoGeradoraCreditoTB());
        addTabela(new ProdutoEnvioSpedTB());
        addTabela(new ReceitaSemContribuicaoTB());
        addTabela(new SubApuracaoIcmsTB());
        addTabela(new TipoCreditoTB());
        addTabela(new TributacaoAnteriorProdutoTB());
    }

    /**
     * The group's tables followed by five views; the views reach only the name maps.
     */
    private void addTabelasEvlaRix() {
        addTabela(new CombinacaoSubgrupoTB());
        addTabela(new CombinacaoTB());
        addTabela(new ContaClienteItemCombinacaoOpcionalTB());
        addTabela(new ContaClienteItemCombinacaoTB());
        addTabela(new ContaClienteItemObsTB());
        addTabela(new ContaClienteItemOpcionalTB());
        addTabela(new ContaClienteItemTB());
        addTabela(new ContaClienteKitTB());
        addTabela(new ContaClienteTB());
        addTabela(new ControleContaIntegracaoTB());
        addTabela(new ControleSupervisorGourmetTB());
        addTabela(new CriticaIntegracaoEvlarixTB());
        addTabela(new EntregaTB());
        addTabela(new ItemCombinadoTB());
        addTabela(new NumeracaoContinuaGourmetTB());
        addTabela(new OrdemProducaoEvlarixTB());
        addTabela(new PagamentoParcialTB());
        addTabela(new PagamentoPedidoEvlarixTB());
        addTabela(new ReservaContaTB());
        addTabela(new TaxaAdicionalEvlarixTB());
        addTabela(new TransferenciaContaClienteItemTB());
        addTabela(new TransferenciaContaClienteTB());
        addTabela(new TravaContaTB());
        addTabela(new UltimoCodigoDoDiaTB());
        addTabela(new VoucherPedidoEvlarixTB());
        // Views begin here. None of these five gains the bigInt column or a place in
        // getTabelasPorTipo.
        addVisao(new ComboEvlarixVW());
        addVisao(new FSICAVW());
        addVisao(new PagamentosPdvGourmetVW());
        addVisao(new SolidTicketGateVW());
        addVisao(new VendasPdvGourmetVW());
    }

    /**
     * vendas package tables, then a run of views, then the only function object registered
     * anywhere in the constructor.
     */
    private void addTabelasVendas() {
        addTabela(new CargaDocumentoHistoricoEntregaTB());
        addTabela(new CargaDocumentoTB());
        addTabela(new CargaItemTB());
        addTabela(new CargaTB());
        addTabela(new ConferenciaDocumentoDetalheTB());
        addTabela(new ConferenciaDocumentoItemSerieTB());
        addTabela(new ConferenciaDocumentoItemTB());
        addTabela(new ConferenciaDocumentoPedidoCompraTB());
        addTabela(new ConferenciaDocumentoTB());
        addTabela(new ContratoVendaEventoTB());
        addTabela(new ContratoVendaItemReajusteTB());
        addTabela(new ContratoVendaItemTB());
        addTabela(new ContratoVendaNotaFiscalDetalheTB());
        addTabela(new ContratoVendaNotaFiscalTB());
        addTabela(new ContratoVendaTB());
        addTabela(new ControllerBITB());
        addTabela(new HistoricoEntregaTB());
        addTabela(new HorarioAtendimentoTB());
        addTabela(new MeioTransporteTB());
        addTabela(new MetaVendasFilialTB());
        addTabela(new MetaVendasItemFaixaTB());
        addTabela(new MetaVendasItemMesTB());
        addTabela(new MetaVendasItemTB());
        addTabela(new MetaVendasTB());
        addTabela(new MetaVendasVendedorTB());
        addTabela(new MotivoEncerramentoContratoTB());
        addTabela(new PedidoTemporarioItemTB());
        addTabela(new PedidoTemporarioTB());
        addTabela(new ResumoReposicaoProdutoEmpresaTB());
        addTabela(new ResumoReposicaoProdutoTB());
        addTabela(new ResumoVendaDiariaGestaoTB());
        addTabela(new ResumoVendaDiariaTB());
        addTabela(new ResumoVendaMensalTB());
        addTabela(new RetiradaItemBaixaTB());
        addTabela(new TipoContratoTB());
        addTabela(new TipoPedidoTB());
        // Views begin here. From this point up to the function object, nothing enters the per-type
        // index.
        addVisao(new CabecalhoVendaVW());
        addVisao(new CustoMercadoriaVendidaVW());
        addVisao(new DavItemVW());
        addVisao(new FinalizadoresVendaVW());
        addVisao(new ItensVendaDevolucaoVW());
        addVisao(new ItensVendaLiquidaVW());
        addVisao(new ItensVendaVW());
        addVisao(new OrdemServicoItemVW());
        addVisao(new RetiradaVW());
        addVisao(new UltimasVendasMobileVW());
        addVisao(new VendasPdvCabecalhoVW());
        // The only addFuncaoObjeto call in the class, so after construction the function-object
        // map holds just this entry unless callers add more later.
        addFuncaoObjeto(new CalculaAtingimentoMetaFN());
    }

    /**
     * A single table, registered right after the last module group.
     */
    private void addTabelasR2D2Rest() {
        addTabela(new ImportacaoArquivoR2D2TB());
    }

    /**
     * Nine tables from the ativoimobilizado package, tables only.
     */
    private void addTabelasAtivoImobilizado() {
        addTabela(new AtivoImobilizadoTB());
        addTabela(new AtivoNotaFiscalItemTB());
        addTabela(new EspecieAtivoTB());
        addTabela(new GrupoAtivoTB());
        addTabela(new LocalizacaoAtivoTB());
        addTabela(new MovimentoAtivoPisCofinsTB());
        addTabela(new MovimentoCiapTB());
        addTabela(new MovimentoDepreciacaoTB());
        addTabela(new RegistroAtivoImobilizadoTB());
    }

    /**
     * The last group before validation. Its two tables end the table map's iteration order, so
     * resetarBaseDados reaches them last.
     */
    private void addTabelasNarracao() {
        addTabela(new NarracaoAudioPadraoTB());
        addTabela(new NarracaoConfiguracaoTB());
    }

}
