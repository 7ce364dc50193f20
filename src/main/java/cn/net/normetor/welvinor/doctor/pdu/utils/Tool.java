/*
 * Builds the breadcrumb path from the national root to the user's current area. getCurAreaGroup
 * reads the area key from "p.user.setting.area" and the tree under "area" in "p.area".
 * setAreaGroup then walks the tree depth first, keeping the ancestors of the node being visited in
 * a shared list.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tool {
    public static class AreaGroup{
        private String key;
        private String label;

        public AreaGroup(String key,String label){
            this.key = key;
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * 当地的地区树
     */
    public static List<AreaGroup> getCurAreaGroup(){
        List<AreaGroup> resultAreaList = new ArrayList<>();
        String curArea = Pdu.dp.get("p.user.setting.area");

        Map areaMap = JsonUtil.toJSONObject(Pdu.dp.get("p.area"), Map.class);
        // With no stored tree, or an empty one, the result is empty.
        if(areaMap!=null){
            JSONArray areaTreeArr = (JSONArray) areaMap.get("area");
            if(areaTreeArr.size()>0){
                setAreaGroup(areaTreeArr,resultAreaList,curArea,new ArrayList<AreaGroup>(),0);
            }
        }


        return resultAreaList;
    }

    /**
     * 递归遍历得到当前树的分组
     */
    private static void setAreaGroup(JSONArray areaTree,List<AreaGroup> resultAreaList,String area,List<AreaGroup> tmpAreaList,int seqNo){
        int i = 0;
        while (i <areaTree.size()){
            // At the top level, the ancestor list is reset to just the root ("0", "全国") before
            // each node.
            if(seqNo==0){
                tmpAreaList.clear();
                tmpAreaList.add(new AreaGroup("0","全国"));
            }
            JSONObject ele = areaTree.getJSONObject(i);
            String key = ele.getString("key");
            String label = ele.getString("label");
            // On a match, the ancestors and then the node are appended, so for area "A1" under top
            // node "A" the result is root, A, A1. break ends only this level, so a key found in
            // several branches appends one path per branch.
            if(area.equals(key)){
                if(tmpAreaList.size()>0){
                    for(AreaGroup eleArea:tmpAreaList){
                        resultAreaList.add(eleArea);
                    }
                }
                resultAreaList.add(new AreaGroup(key,label));
                break;
            }
            JSONArray child = ele.getJSONArray("child");
            if(child.size()>0){
                // The node is pushed as an ancestor for its children and popped afterwards, so its
                // siblings do not inherit it.
                tmpAreaList.add(new AreaGroup(key,label));
                setAreaGroup(child,resultAreaList,area,tmpAreaList,seqNo+1);
                tmpAreaList.remove(tmpAreaList.size() - 1);
            }
            i++;

        }

    }

}
