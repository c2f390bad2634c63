/*
 * Runs when a vertical card's add button is tapped. It converts the item's SKU array and spec
 * groups into SpecBean types and opens SpecDialog with the attributes of the first
 * default-selected SKU already chosen. It then sets an ActionHandler as the dialog's image loader
 * and a VerticalSpecSelectCallback that handles the user's final button press.
 */
package app.shop;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelberen.bean.ProductListBean;
import com.pelberen.bean.SpecBean;

import java.util.ArrayList;
import java.util.List;

import app.cache2.ActionHandler;
import debug.DebugLog;
import n4.SpecDialog;
import app.spec.AttributeMember;

public final class VerticalSpecClickListener implements View.OnClickListener {
    public final VerticalProductAdapter adapter;
    public final ProductListBean.DataDTO.ListDTO item;

    public VerticalSpecClickListener(VerticalProductAdapter verticalProductAdapter, ProductListBean.DataDTO.ListDTO list) {
        this.adapter = verticalProductAdapter;
        this.item = list;
    }

    @Override
    public final void onClick(View v) {
        ProductListBean.DataDTO.ListDTO listDTO = this.item;
        // Serializing to JSON and parsing back with fastjson copies matching fields from the list
        // bean's SKU objects into SpecBean.SkuArrayDTO. The spec groups are converted the same
        // way.
        List<SpecBean.SkuArrayDTO> skuArrayList = JSON.parseArray(JSON.toJSONString(listDTO.getSkuArray()), SpecBean.SkuArrayDTO.class);
        List<SpecBean.SpecGroupDTO> specGroups = JSON.parseArray(JSON.toJSONString(listDTO.getSpecGroup()), SpecBean.SpecGroupDTO.class);
        DebugLog.log(JSON.toJSONString(this.item.getSkuArray()));
        DebugLog.log(JSON.toJSONString(this.item.getSpecGroup()));
        SpecBean specBean = new SpecBean();
        specBean.setSkuArray(skuArrayList);
        specBean.setSpecGroup(specGroups);
        int selectSkuIndex = 0;
        List<AttributeMember> listAttribute = new ArrayList<>();
        int i = 0;
        // Build the attribute list from the first default-selected SKU
        while (true) {
            // When no SKU is default-selected, i reaches the size, the loop exits and
            // listAttribute is empty, so the dialog opens without a preselection.
            if (i >= skuArrayList.size()) {
                break;
            }
            if (!skuArrayList.get(i).isDefaultSelect()) {
                i++;
            } else {
                SpecBean.SkuArrayDTO serviceAttrDTO = skuArrayList.get(i);
                String specStringArray = serviceAttrDTO.getSpecPathString();
                String matchAttr = serviceAttrDTO.getSpecValues();
                // The path and the values are parallel comma-separated lists. For example, "5,9"
                // with "Blue,M" gives (0,"5","Blue") and (1,"9","M"). Fewer values than path
                // entries makes matchAttar[j] throw ArrayIndexOutOfBoundsException.
                String[] attrs = specStringArray.split(",");
                String[] matchAttar = matchAttr.split(",");
                serviceAttrDTO.getMinOrderQuantity();
                // Because selectSkuIndex is 0, every path position is added in order.
                for (int j = selectSkuIndex; j < attrs.length; j++) {
                    listAttribute.add(new AttributeMember(j, attrs[j], matchAttar[j]));
                }
                break;
            }
        }
        SpecDialog dialog = SpecDialog.create(this.adapter.activity, listAttribute, specBean, 2);
        // The select callback gets the same adapter, whose activity it uses for the login check,
        // the requests and the redirect.
        dialog.imageLoader = new ActionHandler(17, this.adapter);
        dialog.specSelectListener = new VerticalSpecSelectCallback(this.adapter);
    }
}
