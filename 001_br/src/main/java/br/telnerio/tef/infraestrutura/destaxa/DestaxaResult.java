package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.utils.EnchantedMap;

import unnamed.IIIiIiiiIi;

/**
 * Modela a resposta recebida do integrador.
 */
class DestaxaResult {

    private final String code;
    private final EnchantedMap<String> map;

    /**
     * Cria um novo resultado usando uma resposta recebida do módulo de
     * pagamento.
     *
     * @param code código de erro ou sucesso
     * @param params dados da resposta no formato original do integrador
     */
    public DestaxaResult(String code, String params) {
        map = new EnchantedMap<>();
        this.code = code;
        makeParamMap(params);
    }

    public String getCode() {
        return code;
    }

    public EnchantedMap<String> getMap() {
        return map;
    }

    private void makeParamMap(String params) {
        if (params.isEmpty()) {
            return;
        }

        String[] rows = params.split(IIIiIiiiIi.iiIIIIIIii(""));
        for (String str : rows) {
            String[] splits = str.split(IIIiIiiiIi.iiIIIIIIii(""));
            if (splits.length == 1) {
                map.put(splits[0].trim(), "");
            } else {
                // Reúne no valor as partes que vieram separadas após a chave
                if (splits.length > 2) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 1; i < splits.length; i++) {
                        if (i > 1) {
                            builder.append(IIIiIiiiIi.iiIIIIIIii(""));
                        }
                        builder.append(splits[i]);
                    }
                    splits[1] = builder.toString();
                }
                map.put(splits[0].trim(), splits[1].trim());
            }
        }
    }

}
