/*
 * Holds a three-level area tree: Province to City to County, each level with an areaId and a name.
 * Province.citys holds City objects while City.citys holds County objects, so the same field name
 * means a different level.
 */
package cn.nortebex.entity;

import java.io.Serializable;
import java.util.List;

public class CityListEntity implements Serializable {
    public List<Province> data;
    public class Province implements Serializable {
        public String areaId;
        public String name;
        public List<City> citys;
        public class City implements Serializable {
            public String areaId;
            public String name;
            public List<County> citys;
            public class County implements Serializable {
                public String areaId;
                public String name;
            }
        }
    }
}
